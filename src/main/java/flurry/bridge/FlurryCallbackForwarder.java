/*
 * Adapts the plugin's callback interface onto AdEventHub: every callback is a one-line call into
 * the hub singleton with the same argument. Billing callbacks return the hub's boolean result,
 * which its handlers set to true in every case; init and ad callbacks return nothing.
 * FlurryPluginAdapter.init creates a forwarder on each init call and hands it to
 * FlurryAndroidPlugin, so plugin events reach the app listeners by this path.
 */
package flurry.bridge;

import com.flurry.plugin.android.FlurryAndroidPluginApi;

/**
 * FlurryPlugin 回调转发器
 * 将 FlurryPlugin 的回调转换为 AdEventHub 内部事件派发
 */
public class FlurryCallbackForwarder implements FlurryAndroidPluginApi {

    /**
     * Init outcomes reach AdEventHub.initListener, which FlurryPluginAdapter.init sets before
     * starting the plugin.
     */
    @Override
    public void onPluginInitSuccess() {
        AdEventHub.getInstance().dispatchPluginInitSuccess();
    }

    @Override
    public void onPluginInitFailed(String message) {
        AdEventHub.getInstance().dispatchPluginInitFailed(message);
    }

    @Override
    public boolean onStuffTurnChanged(boolean value) {
        return AdEventHub.getInstance().handleStuffTurnChanged(value);
    }

    @Override
    public boolean onInviteCode(String code) {
        return AdEventHub.getInstance().handleInviteCode(code);
    }

    @Override
    public boolean onBillingIapItemDetails(String itemDetails) {
        return AdEventHub.getInstance().handleBillingIapItemDetails(itemDetails);
    }

    @Override
    public boolean onBillingIapUnconsumedItemUpdated(String unconsumedItem) {
        return AdEventHub.getInstance().handleBillingIapUnconsumedItemUpdated(unconsumedItem);
    }

    @Override
    public boolean onBillingSubscribeItemDetails(String itemDetails) {
        return AdEventHub.getInstance().handleBillingSubscribeItemDetails(itemDetails);
    }

    @Override
    public boolean onBillingSubscribeUpdated(String updated) {
        return AdEventHub.getInstance().handleBillingSubscribeUpdated(updated);
    }

    /**
     * Ad callbacks go through the dispatch methods and are dropped if the matching listener is
     * unset.
     */
    @Override
    public void onBannerClose(String adSpace) {
        AdEventHub.getInstance().dispatchBannerClose(adSpace);
    }

    @Override
    public void onBannerClicked(String adSpace) {
        AdEventHub.getInstance().dispatchBannerClicked(adSpace);
    }

    @Override
    public void onBannerShow(String adSpace) {
        AdEventHub.getInstance().dispatchBannerShow(adSpace);
    }

    @Override
    public void onInterstitialAdShow(String adSpace) {
        AdEventHub.getInstance().dispatchInterstitialAdShow(adSpace);
    }

    @Override
    public void onInterstitialAdClicked(String adSpace) {
        AdEventHub.getInstance().dispatchInterstitialAdClicked(adSpace);
    }

    @Override
    public void onInterstitialAdClose(String adSpace) {
        AdEventHub.getInstance().dispatchInterstitialAdClose(adSpace);
    }

    @Override
    public void onRewardedVideoAdPlayStart(String adSpace) {
        AdEventHub.getInstance().dispatchRewardedVideoAdPlayStart(adSpace);
    }

    @Override
    public void onRewardedVideoAdPlayClicked(String adSpace) {
        AdEventHub.getInstance().dispatchRewardedVideoAdPlayClicked(adSpace);
    }

    @Override
    public void onRewardedVideoAdClosed(String adSpace) {
        AdEventHub.getInstance().dispatchRewardedVideoAdClosed(adSpace);
    }

    @Override
    public void onReward(String adSpace) {
        AdEventHub.getInstance().dispatchReward(adSpace);
    }
}
