// Stand-in for the Tapjoy SDK (not served here): its version.
package com.tapjoy;

public class Tapjoy {
    public static String getVersion() { return "13.0.1"; }
}
