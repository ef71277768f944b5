// Stand-in for AppLovin MAX's MaxAd (the ad SDK can't be had; see README "Stand-ins"): the unit it was
// loaded for, shown through the stand-in network with no revenue.
package com.applovin.mediation;

public class MaxAd {
    private final String adUnitId;
    private final MaxAdFormat format;

    public MaxAd(String adUnitId) { this(adUnitId, MaxAdFormat.INTERSTITIAL); }

    public MaxAd(String adUnitId, MaxAdFormat format) {
        this.adUnitId = adUnitId;
        this.format = format;
    }

    public String getAdUnitId() { return adUnitId; }

    public MaxAdFormat getFormat() { return format; }

    public String getNetworkName() { return "stand-in"; }

    public String getNetworkPlacement() { return adUnitId; }

    public double getRevenue() { return 0; }
}
