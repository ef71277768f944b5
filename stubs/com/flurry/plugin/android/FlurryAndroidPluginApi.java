// Stand-in for the plugin SDK's callback interface (not served): what the plugin calls back.
package com.flurry.plugin.android;

public interface FlurryAndroidPluginApi {
    void onPluginInitSuccess();
    void onPluginInitFailed(String message);

    boolean onStuffTurnChanged(boolean value);
    boolean onInviteCode(String code);
    boolean onBillingIapItemDetails(String itemDetails);
    boolean onBillingIapUnconsumedItemUpdated(String unconsumedItem);
    boolean onBillingSubscribeItemDetails(String itemDetails);
    boolean onBillingSubscribeUpdated(String updated);

    void onBannerClose(String adSpace);
    void onBannerClicked(String adSpace);
    void onBannerShow(String adSpace);
    void onInterstitialAdShow(String adSpace);
    void onInterstitialAdClicked(String adSpace);
    void onInterstitialAdClose(String adSpace);
    void onRewardedVideoAdPlayStart(String adSpace);
    void onRewardedVideoAdPlayClicked(String adSpace);
    void onRewardedVideoAdClosed(String adSpace);
    void onReward(String adSpace);
}
