// Stand-in for the Pangle SDK's ad manager (not served here).
package com.bytedance.sdk.openadsdk;

public class TTAdManager {
    public String getSDKVersion() { return "4.9.0.6"; }
}
