// Stand-in for the IronSource SDK's utils (not served here): its version.
package com.ironsource.mediationsdk.utils;

public class IronSourceUtils {
    public static String getSDKVersion() { return "7.2.6"; }
}
