package events;

/**
 * What the MAX banner, rewarded and interstitial controllers report, each with the ad's placement
 * (the waterfall's adapters and the coordinator listen under these names).
 */
public interface AdEventListener {
    void onAdLoaded(String placement);

    void onAdLoadFailed(String placement);

    void onAdDisplayed(String placement);

    void onAdClicked(String placement);

    void onAdHidden(String placement);

    /** Rewarded ads only. */
    default void onUserRewarded(String placement) {}

    /** No controller reports a failed display to its listener; they retry on their own. */
    default void onAdShowFailed(String placement) {}
}
