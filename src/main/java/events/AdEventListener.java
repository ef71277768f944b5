package events;

/**
 * What the MAX banner, rewarded and interstitial controllers report, each with the ad's placement.
 */
public interface AdEventListener {
    void onAdLoaded(String placement);

    void onAdLoadFailed(String placement);

    void onAdDisplayed(String placement);

    void onAdClicked(String placement);

    void onAdHidden(String placement);

    void onUserRewarded(String placement);
}
