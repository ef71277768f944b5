// Stand-in for the Chartboost SDK (not served here): its version.
package com.chartboost.sdk;

public class Chartboost {
    public static String getSDKVersion() { return "9.1.1"; }
}
