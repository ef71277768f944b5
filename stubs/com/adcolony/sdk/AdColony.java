// Stand-in for the AdColony SDK (not served here): its version.
package com.adcolony.sdk;

public class AdColony {
    public static String getSDKVersion() { return "4.8.0"; }
}
