// Stand-in for AppLovin MAX's MaxAdFormat.
package com.applovin.mediation;

/**
 * Only four formats exist here, while AppLovin MAX also defines others such as MREC, LEADER and
 * NATIVE.
 */
public final class MaxAdFormat {
    public static final MaxAdFormat BANNER = new MaxAdFormat("BANNER");
    public static final MaxAdFormat INTERSTITIAL = new MaxAdFormat("INTER");
    public static final MaxAdFormat REWARDED = new MaxAdFormat("REWARDED");
    public static final MaxAdFormat APP_OPEN = new MaxAdFormat("APPOPEN");

    private final String name;

    private MaxAdFormat(String name) { this.name = name; }

    public String getDisplayName() { return name; }
}
