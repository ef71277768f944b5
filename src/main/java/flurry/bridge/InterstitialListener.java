/*
 * Gets interstitial show, click and close events from AdEventHub, each with the ad space.
 */
package flurry.bridge;

public interface InterstitialListener {
    public abstract void onInterstitialAdShow(final String p0);

    public abstract void onInterstitialAdClicked(final String p0);

    public abstract void onInterstitialAdClose(final String p0);
}
