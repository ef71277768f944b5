// Stand-in for the plugin SDK's banner position enum (not served).
package com.flurry.android.sdk;

public enum BannerPosition {
    bottomCenter,
    topCenter
}
