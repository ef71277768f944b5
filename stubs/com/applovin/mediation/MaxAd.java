// Stand-in for AppLovin MAX's MaxAd (the ad SDK can't be had; see README "Stand-ins").
package com.applovin.mediation;

public class MaxAd {
    private final String adUnitId;

    public MaxAd(String adUnitId) { this.adUnitId = adUnitId; }

    public String getAdUnitId() { return adUnitId; }
}
