// Stand-in for the InMobi SDK (not served here): its version.
package com.inmobi.sdk;

public class InMobiSdk {
    public static String getVersion() { return "10.1.2"; }
}
