// Stand-in for the plugin SDK's plugin base class (not served): the members its subclass overrides.
package com.flurry.android.sdk;

import android.app.Activity;

import flurry.bridge.BannerListener;
import flurry.bridge.BillingListener;
import flurry.bridge.InitListener;
import flurry.bridge.InterstitialListener;
import flurry.bridge.RewardedVideoListener;

import java.util.Map;

public abstract class FlurryPlugin {

    /** Called by a subclass once the plugin is started; the stand-in has nothing more to start. */
    protected void q() {}

    public abstract void init(Activity act, InitListener initListener);
    public abstract String b();
    public abstract String getIpCountryCode();
    public abstract String c();
    public abstract long getServerTimeMillis();
    public abstract void onEvent(String ev);
    public abstract void onEvent(String ev, String value);
    public abstract void onEvent(String ev, Map<String, String> params);
    public abstract void onEvent(String ev, Map<String, String> params, int value);
    public abstract void logEvent(String ev);
    public abstract void logEvent(String ev, boolean isTimed);
    public abstract void logEventStatus(String ev, String status);
    public abstract void logEventStatus(String ev, String status, boolean isTimed);
    public abstract void logEventNormal(String ev, Map<String, Object> params);
    public abstract void logEventNormal(String ev, Map<String, Object> params, boolean isTimed);
    public abstract void setBannerListener(BannerListener listener);
    public abstract void setInterstitialListener(InterstitialListener listener);
    public abstract void setRewardedVideoListener(RewardedVideoListener listener);
    public abstract void setBillingListener(BillingListener listener);
    public abstract void launchBillingFlow(String productId);
    public abstract void consumeBillingIapPurchase(String purchaseToken);
    public abstract boolean isBillingInitSuccess();
    public abstract void showBannerAd(BannerPosition position);
    public abstract void dismissBannerAd();
    public abstract void showInterstitialAd(String adSpace);
    public abstract boolean hasInterstitialAd(String adSpace);
    public abstract void showRewardedVideoAd(String adSpace);
    public abstract boolean hasRewardedVideoAd(String adSpace);
    public abstract void showMediationDebugger();
}
