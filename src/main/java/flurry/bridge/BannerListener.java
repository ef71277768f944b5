/*
 * Gets banner show, click and close events from AdEventHub, each with the ad space.
 */
package flurry.bridge;

public interface BannerListener {
    public abstract void onBannerShow(final String p0);

    public abstract void onBannerClicked(final String p0);

    public abstract void onBannerClose(final String p0);
}
