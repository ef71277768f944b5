// Stand-in for the misc mediation SDK (its icon networks, interstitials and rewarded videos; not served):
// after init(Activity) an interstitial and a rewarded video are loaded at once; a show opens the
// placeholder screen (AdActivity) and reports shown, clicked, (rewarded,) closed to the listeners with
// the stand-in network's item. Icon ads load at once and are kept per placement (no icon views).
package com.appsflyer.ad.mediation.misc;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.google.android.gms.ads.AdActivity;

import org.json.JSONArray;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import adbase.GroupItem;
import adbase.GroupListener;
import adbase.SlotItem;
import adbase.SlotListener;
import gspace.GSpaceListener;

public final class MediationMiscSdk {
    private static Context context;
    private static Map<String, String> params = new HashMap<>();
    private static final Map<String, JSONArray> configs = new HashMap<>();
    private static final Set<String> loadedIcons = new HashSet<>();
    private static final Set<String> shownIcons = new HashSet<>();
    private static SlotListener slotListener;
    private static GroupListener groupListener;
    private static GSpaceListener gSpaceListener;
    private static boolean interstitialReady;
    private static boolean videoReady;

    private MediationMiscSdk() {}

    public static void init(Application app, Map<String, String> sdkParams, boolean newDay) {
        context = app;
        params = sdkParams;
    }

    public static void init(Activity activity) {
        context = activity;
        interstitialReady = true;
        videoReady = true;
    }

    public static void setSdkPriority(JSONArray config) { configs.put("sdkPriority", config); }

    public static void setIconAdConfig(JSONArray config) { configs.put("iconAd", config); }

    public static void setAdsIconMediationConfig(JSONArray config) { configs.put("iconMediation", config); }

    public static void setAdsInterstitialPriority(JSONArray config) { configs.put("interstitialPriority", config); }

    public static void setMiscInterstitialAdListener(SlotListener listener) { slotListener = listener; }

    public static void setMiscVideoAdListener(GroupListener listener) { groupListener = listener; }

    public static void setGSpaceListener(GSpaceListener listener) { gSpaceListener = listener; }

    public static boolean hasInterstitialAd(String placement) { return interstitialReady; }

    public static boolean hasRewardedVideoAd(String placement) { return videoReady; }

    public static void showInterstitialAd(String placement) {
        if (!interstitialReady) return;
        interstitialReady = false;
        final SlotItem item = new SlotItem(context, placement) {
            @Override public boolean isReady() { return interstitialReady; }
            @Override public void show(String p) { showInterstitialAd(p); }
        };
        item.setLabel("misc");
        AdActivity.open(context, new AdActivity.Listener() {
            @Override public void onShown() { if (slotListener != null) slotListener.onAdShown(item); }
            @Override public void onClicked() { if (slotListener != null) slotListener.onAdClicked(item); }
            @Override public void onDismissed() {
                interstitialReady = true;
                if (slotListener != null) slotListener.onAdClosed(item);
            }
        });
    }

    public static void showRewardedVideoAd(String placement) {
        if (!videoReady) return;
        videoReady = false;
        final GroupItem item = new GroupItem(context, placement) {
            @Override public boolean isReady() { return videoReady; }
            @Override public void show(String p) { showRewardedVideoAd(p); }
        };
        item.setLabel("misc");
        AdActivity.open(context, new AdActivity.Listener() {
            @Override public void onShown() { if (groupListener != null) groupListener.onAdShown(item); }
            @Override public void onClicked() { if (groupListener != null) groupListener.onAdClicked(item); }
            @Override public void onDismissed() {
                videoReady = true;
                if (groupListener != null) {
                    groupListener.onRewarded(item);
                    groupListener.onAdClosed(item);
                }
            }
        });
    }

    private static void load(String network, String placement) { loadedIcons.add(network + placement); }

    private static void show(String network, String placement) {
        if (loadedIcons.contains(network + placement)) shownIcons.add(network + placement);
    }

    private static void hide(String network, String placement) { shownIcons.remove(network + placement); }

    public static void mediationLoadIconAd(String placement) { load("mediation", placement); }

    public static void mediationShowIconAd(String placement, int x, int y, int w, int h) { show("mediation", placement); }

    public static void mediationHideIconAd(String placement) { hide("mediation", placement); }

    public static void okSpinLoadIconAd(String placement) { load("okspin", placement); }

    public static void okSpinShowIconAd(String placement, int x, int y, int w, int h) { show("okspin", placement); }

    public static void okSpinHideIconAd(String placement) { hide("okspin", placement); }

    public static boolean okSpinIsIconReady(String placement) { return loadedIcons.contains("okspin" + placement); }

    public static boolean okSpinIsInteractiveReady(String placement) { return loadedIcons.contains("okspin" + placement); }

    public static void okSpinOpenInteractive(String placement) { show("okspin", placement); }

    public static void okSpinConsumeGSpaceOrder(String order) { loadedIcons.remove("okspin" + order); }

    public static void adFlyLoadIconAd(String placement) { load("adfly", placement); }

    public static void adFlyShowIconAd(String placement, int x, int y, int w, int h, boolean touchable) { show("adfly", placement); }

    public static void adFlyHideIconAd(String placement) { hide("adfly", placement); }

    public static void cashCatShowIconAd(String placement, int x, int y, int w, int h) { show("cashcat", placement); }

    public static void cashCatHideIconAd(String placement) { hide("cashcat", placement); }

    public static void flatAdsLoadIconAd(String placement) { load("flatads", placement); }

    public static void flatAdsShowIconAd(String placement, int x, int y, int w, int h) { show("flatads", placement); }

    public static void flatAdsHideIconAd(String placement) { hide("flatads", placement); }
}
