// Stand-in for Google Mobile Ads' MobileAds (the ad SDK can't be had; see README "Stand-ins").
package com.google.android.gms.ads;

import android.content.Context;

public final class MobileAds {
    private MobileAds() {}

    /** The stand-in's ads load without set-up, so there is nothing to start. */
    public static void initialize(Context context) {}
}
