// Stand-in for the plugin SDK's static API (not served). Init succeeds at once; billing connects
// and the account holds nothing (no unconsumed items, no subscriptions), so a purchase flow ends
// unpaid; events go to the log; the banner is a placeholder view on the activity in front, and
// a full-screen ad opens the placeholder screen AdActivity (shown when it opens, clicked on a tap,
// closed when it closes).
package com.flurry.plugin.android;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdActivity;

import java.util.Locale;
import java.util.Map;

public final class FlurryAndroidPlugin {
    private static final String TAG = "FlurryAndroidPlugin";
    /** The show call names no space, so the banner callbacks carry this one. */
    private static final String BANNER_SPACE = "banner";
    /** showBannerAd's code for the top; any other places the banner at the bottom. */
    private static final int TOP = 2;

    private static FlurryAndroidPluginApi api;
    private static Activity front;
    private static int started;
    private static View banner;

    private FlurryAndroidPlugin() {}

    public static void init(Activity activity, FlurryAndroidPluginApi callbacks, String version) {
        api = callbacks;
        front = activity;
        log("init", version);
        callbacks.onPluginInitSuccess();
        reportHoldings();
    }

    /** The account's unconsumed in-app items and subscriptions: none. */
    private static void reportHoldings() {
        api.onBillingIapUnconsumedItemUpdated("[]");
        api.onBillingSubscribeUpdated("[]");
    }

    private static void log(String event, Object... details) {
        StringBuilder sb = new StringBuilder(event);
        for (Object d : details) sb.append(' ').append(d);
        Log.i(TAG, sb.toString());
    }

    public static String countryLanguageCode() { return Locale.getDefault().toString(); }

    /** No IP lookup can be made here: the device's locale country. */
    public static String ipCountryCode() { return Locale.getDefault().getCountry(); }

    public static long serverTimeMillis() { return System.currentTimeMillis(); }

    public static void onEvent(String ev) { log(ev); }
    public static void onEvent(String ev, String value) { log(ev, value); }
    public static void onEvent(String ev, Map<String, String> params) { log(ev, params); }
    public static void onEvent(String ev, Map<String, String> params, int value) { log(ev, params, value); }
    public static void logEvent(String ev) { log(ev); }
    public static void logEvent(String ev, boolean timed) { log(ev, timed); }
    public static void logEventStatus(String ev, String status) { log(ev, status); }
    public static void logEventStatus(String ev, String status, boolean timed) { log(ev, status, timed); }
    public static void logEventNormal(String ev, Map<String, Object> params) { log(ev, params); }
    public static void logEventNormal(String ev, Map<String, Object> params, boolean timed) { log(ev, params, timed); }

    /** The user leaves the flow without paying: the holdings stay empty. */
    public static void launchBillingFlow(String productId) {
        log("launchBillingFlow", productId);
        if (api != null) reportHoldings();
    }

    /** Nothing is held, so nothing is consumed. */
    public static void consumeBillingIapPurchase(String purchaseToken) {
        log("consumeBillingIapPurchase", purchaseToken);
        if (api != null) reportHoldings();
    }

    public static boolean isBillingInitSuccess() { return api != null; }

    public static void showBannerAd(int position) {
        if (front == null) return;
        dismissBannerAd();
        TextView view = new TextView(front);
        view.setText("Ad");
        view.setGravity(Gravity.CENTER);
        view.setBackgroundColor(Color.LTGRAY);
        ((ViewGroup) front.findViewById(android.R.id.content)).addView(view, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                position == TOP ? Gravity.TOP : Gravity.BOTTOM));
        banner = view;
        api.onBannerShow(BANNER_SPACE);
    }

    public static void dismissBannerAd() {
        if (banner == null) return;
        ((ViewGroup) banner.getParent()).removeView(banner);
        banner = null;
        api.onBannerClose(BANNER_SPACE);
    }

    public static boolean hasInterstitialAd(String adSpace) { return api != null && front != null; }

    public static boolean hasRewardedVideoAd(String adSpace) { return api != null && front != null; }

    public static void showInterstitialAd(final String adSpace) {
        if (!hasInterstitialAd(adSpace)) return;
        AdActivity.open(front, new AdActivity.Listener() {
            @Override public void onShown() { api.onInterstitialAdShow(adSpace); }
            @Override public void onClicked() { api.onInterstitialAdClicked(adSpace); }
            @Override public void onDismissed() { api.onInterstitialAdClose(adSpace); }
        });
    }

    public static void showRewardedVideoAd(final String adSpace) {
        if (!hasRewardedVideoAd(adSpace)) return;
        AdActivity.open(front, new AdActivity.Listener() {
            @Override public void onShown() { api.onRewardedVideoAdPlayStart(adSpace); }
            @Override public void onClicked() { api.onRewardedVideoAdPlayClicked(adSpace); }
            @Override public void onDismissed() {
                api.onReward(adSpace);
                api.onRewardedVideoAdClosed(adSpace);
            }
        });
    }

    public static void showMediationDebugger() { log("showMediationDebugger"); }

    public static void onCreate(Activity activity, Bundle savedInstanceState) { log("onCreate", activity); }

    public static void onStart(Activity activity) {
        log("onStart", activity);
        if (started++ == 0) log("session start", activity);
    }

    public static void onResume(Activity activity) { front = activity; }

    public static void onPause(Activity activity) {
        if (front == activity) front = null;
    }

    public static void onStop(Activity activity) {
        log("onStop", activity);
        if (--started == 0) log("session end", activity);
    }

    public static void onDestroy(Activity activity) {
        if (banner != null && banner.getContext() == activity) banner = null;
        if (front == activity) front = null;
    }

    public static void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        log("onActivityResult", activity, requestCode, resultCode);
    }
}
