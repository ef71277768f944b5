// Stand-in for the Unity Ads SDK (not served here): its version.
package com.unity3d.ads;

public class UnityAds {
    public static String getVersion() { return "4.6.1"; }
}
