package listeners;

/** What the ads coordinator reports for a banner, interstitial or rewarded ad, each with its unit id. */
public interface AdStateListener {
    void onAdLoaded(String unitId);

    void onAdLoadFailed(String unitId);

    void onAdShown(String unitId);

    void onAdShowFailed(String unitId);

    void onAdClicked(String unitId);

    void onAdHidden(String unitId);
}
