/*
 * Gets rewarded video start, click, close and reward events from AdEventHub, each with the ad
 * space.
 */
package flurry.bridge;

public interface RewardedVideoListener {
    public abstract void onRewardedVideoAdPlayStart(final String p0);

    public abstract void onRewardedVideoAdPlayClicked(final String p0);

    public abstract void onRewardedVideoAdClosed(final String p0);

    public abstract void onReward(final String p0);
}
