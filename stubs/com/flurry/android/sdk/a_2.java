// Stand-in for the plugin SDK's banner position enum under its obfuscated name (not served).
package com.flurry.android.sdk;

public enum a_2 {
    bottomCenter,
    topCenter
}
