/*
 * Coordinates the app's ads as one singleton. initAds calls AdSdkManager.initAppLovin, loads the
 * rewarded and interstitial controllers and sets up the banner. It also registers listeners with
 * MaxBannerController and AdManager that forward callbacks to one AdStateListener per format.
 * Interstitials go through AdManager: when a slot can show, interstitialPending is set, so that
 * slot's close or failure sends a single analytics report; otherwise the group path shows instead.
 * Each apply method takes remote config JSON, acts only in AppConfig all mode, and is guarded by
 * its own flag. Reports go to AnalyticsFacade as nested JSON.
 */
package elbeTix;

import PriveTo.AnalyticsFacade;

import android.app.Activity;
import android.text.TextUtils;
import android.view.ViewGroup;

import app.AppConfig;
import app.Logger;

import com.appsflyer.ad.MaxBannerController;
import com.appsflyer.ad.MaxRewardedController;
import com.appsflyer.ad.MaxInterstitialController;
import com.appsflyer.ad.mediation.misc.MediationMiscSdk;

import events.AdEventListener;

import listeners.AdStateListener;

import java.util.Date;

import adbase.GroupItem;
import adbase.GroupListener;
import adbase.SlotItem;
import adbase.SlotListener;

import org.json.JSONArray;
import org.json.JSONObject;

import selvaLia.AdSdkManager;

import codec.StringDecoder;


public class AdCoordinator {

    /**
     * A flag is set only when its main config part is applied, and it makes later calls return
     * early. Nothing resets these flags.
     */
    private boolean sdkPriorityApplied = false;
    private boolean iconConfigApplied = false;
    private boolean iconMediationApplied = false;
    private boolean interstitialPriorityApplied = false;

    /**
     * Read when each callback arrives, so a listener set after initAds still receives events. A
     * null listener means callbacks are dropped.
     */
    private AdStateListener bannerListener = null;
    private AdStateListener interstitialListener = null;
    private AdStateListener rewardedListener = null;

    private static final AdCoordinator INSTANCE = new AdCoordinator();
    private static String logTag = StringDecoder.decode(new byte[]{}, "");

    // Time of the last interstitial callback
    private long lastShownTime = 0;

    // Set when an interstitial is shown through showSlot; the slot's close or failure then reports the event and clears it
    private boolean interstitialPending = false;

    // Private default constructor
    private AdCoordinator() {
    }

    // Returns the singleton instance
    public static AdCoordinator getInstance() {
        return INSTANCE;
    }

    private void recordShowTime() {
        lastShownTime = new Date().getTime();
    }

    /**
     * Sends a report before showing, then follows the same choice as showInterstitial. With no
     * showable slot, the group is shown. Otherwise pending is marked, so the slot listener reports
     * the outcome.
     */
    public void reportAndShowInterstitial(String adUnitId) {
        reportEvent(StringDecoder.decode(new byte[]{}, ""), null, null, adUnitId);
        if (!AdManager.getInstance().canShowSlot(adUnitId)) {
            AdManager.getInstance().showGroup(adUnitId);
        } else {
            this.interstitialPending = true;
            AdManager.getInstance().showSlot(adUnitId);
        }
    }

    /**
     * Clears pending before showing, so the close sends no report and the listener gets only
     * onAdHidden, never onAdShown. canShowSlot is not checked.
     */
    public void forceShowInterstitial(String adUnitId) {
        this.interstitialPending = false;
        AdManager.getInstance().showSlot(adUnitId);
    }

    /**
     * rest always holds adType and adds eventName, errorCode and placement only when non-empty.
     * For example, reportLoadError("p") yields adType and placement only. root holds one fixed
     * pair plus rest. Any JSON error is printed, and nothing is sent.
     */
    private void reportEvent(String adType, String eventName, String errorCode, String placement) {
        try {
            JSONObject root = new JSONObject();
            JSONObject rest = new JSONObject();
            rest.put(StringDecoder.decode(new byte[]{}, ""), adType);
            if (!TextUtils.isEmpty(eventName)) {
                rest.put(StringDecoder.decode(new byte[]{}, ""), eventName);
            }
            if (!TextUtils.isEmpty(errorCode)) {
                rest.put(StringDecoder.decode(new byte[]{}, ""), errorCode);
            }
            if (!TextUtils.isEmpty(placement)) {
                rest.put(StringDecoder.decode(new byte[]{}, ""), placement);
            }
            root.put(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""));
            root.put(StringDecoder.decode(new byte[]{}, ""), rest);
            AnalyticsFacade.sendJson(StringDecoder.decode(new byte[]{}, ""), root);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void reportLoadError(String placement) {
        // Carries no event name or error code, only the type and placement.
        reportEvent(StringDecoder.decode(new byte[]{}, ""), null, null, placement);
    }

    public void reportShowError(String placement) {
        reportEvent(StringDecoder.decode(new byte[]{}, ""), null, null, placement);
    }

    public boolean isRewardedReady(String adUnitId) {
        // Rewarded readiness is AdManager's group check for this unit id.
        return AdManager.getInstance().canShowGroup(adUnitId);
    }

    public boolean isAnyReady(String adUnitId) {
        // True if either the slot path or the group path can show.
        return AdManager.getInstance().canShowSlot(adUnitId) || isRewardedReady(adUnitId);
    }

    /**
     * The input is logged even when empty. In all mode with both keys present, a non-empty group
     * array loads into AdManager and sets the flag. A non-empty sdk array sets MediationMiscSdk
     * priority but not the flag, so a call with only sdks can run again. Parse errors end the call
     * silently.
     */
    public void applySdkPriority(String obj) {
        StringDecoder.decode(new byte[]{}, "");
        Logger.i(logTag, StringDecoder.decode(new byte[]{}, "") + obj);
        if (TextUtils.isEmpty(obj)) {
            return;
        }
        if (this.sdkPriorityApplied) {
            return;
        }
        try {
            JSONObject m = new JSONObject(obj);
            if (AppConfig.isAllMode() && m.has(StringDecoder.decode(new byte[]{}, "")) && m.has(StringDecoder.decode(new byte[]{}, ""))) {
                JSONArray groups = m.optJSONArray(StringDecoder.decode(new byte[]{}, ""));
                JSONArray sdks = m.optJSONArray(StringDecoder.decode(new byte[]{}, ""));
                if (groups != null && groups.length() > 0) {
                    StringDecoder.decode(new byte[]{}, "");
                    AdManager.getInstance().loadGroupsFromJson(groups);
                    this.sdkPriorityApplied = true;
                }
                if (sdks != null && sdks.length() > 0) {
                    StringDecoder.decode(new byte[]{}, "");
                    MediationMiscSdk.setSdkPriority(sdks);
                }
            }
        } catch (Exception e) {
        }
    }

    // Initializes the ads from an Activity
    public void initAds(Activity activity, ViewGroup bannerParent) {
        // The SDK is initialised before the rewarded and interstitial controllers load and before
        // the banner is set up.
        AdSdkManager.initAppLovin(activity);
        initRewarded(activity);
        initInterstitial(activity);
        initBanner(activity, bannerParent);
    }

    private void initBanner(Activity activity, ViewGroup bannerParent) {
        MaxBannerController.getInstance().setListener(new AdEventListener() {
            @Override
            public void onAdLoaded(String unitId) {
                if (bannerListener != null) bannerListener.onAdLoaded(unitId);
            }

            @Override
            public void onAdShowFailed(String unitId) {
                if (bannerListener != null) bannerListener.onAdShowFailed(unitId);
            }

            @Override
            public void onAdHidden(String unitId) {
                if (bannerListener != null) bannerListener.onAdHidden(unitId);
            }

            @Override
            public void onAdClicked(String unitId) {
                if (bannerListener != null) bannerListener.onAdClicked(unitId);
            }

            @Override
            public void onAdLoadFailed(String unitId) {
                if (bannerListener != null) bannerListener.onAdLoadFailed(unitId);
            }

            @Override
            public void onAdDisplayed(String unitId) {
                // The banner's displayed callback reaches the listener as onAdShown.
                if (bannerListener != null) bannerListener.onAdShown(unitId);
            }
        }).init(activity, bannerParent);
    }

    private void initRewarded(Activity activity) {
        MaxRewardedController.getInstance().load(activity);
        AdManager.getInstance().setGroupListener(new GroupListener() {
            @Override
            public void onAdShown(GroupItem group) {
                // Each rewarded show is reported with the group's error code and unit id before
                // the listener hears it.
                reportEvent(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""), group.getErrorCode(), group.getAdUnitId());
                if (rewardedListener != null)  rewardedListener.onAdShown(group.getAdUnitId());
            }
            @Override
            public void onAdClosed(GroupItem group) {
                if (rewardedListener != null)  rewardedListener.onAdHidden(group.getAdUnitId());
                // Closing a rewarded ad also marks the shown time on the interstitial controller.
                MaxInterstitialController.getInstance().markShownTime();
            }
            @Override
            public void onFailed(GroupItem group) {
                reportEvent(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""), group.getErrorCode(), group.getAdUnitId());
                if (rewardedListener != null)  rewardedListener.onAdShowFailed(group.getAdUnitId());
            }
            @Override
            public void onAdClicked(GroupItem group) {
                if (rewardedListener != null)  rewardedListener.onAdClicked(group.getAdUnitId());
            }
        });
    }

    private void initInterstitial(Activity activity) {
        MaxInterstitialController.getInstance().load(activity);
        AdManager.getInstance().setSlotListener(new SlotListener() {

            @Override
            public void onAdClosed(SlotItem slot) {
                // A pending show reports once at close and sends the listener both onAdShown and
                // onAdHidden. A close that is not pending sends only onAdHidden.
                if (interstitialPending) {
                    interstitialPending = false;
                    reportEvent(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""), slot.getErrorCode(), slot.getAdUnitId());
                    if (interstitialListener != null) {
                        interstitialListener.onAdShown(slot.getAdUnitId());
                        interstitialListener.onAdHidden(slot.getAdUnitId());
                    }
                } else if (interstitialListener != null)  interstitialListener.onAdHidden(slot.getAdUnitId());
                // Every close updates lastShownTime, whether or not it was pending.
                recordShowTime();
            }

            @Override
            public void onAdClicked(SlotItem slot) {
                if (interstitialListener != null)  interstitialListener.onAdClicked(slot.getAdUnitId());
            }

            @Override
            public void onFailed(SlotItem slot) {
                // Pending is cleared on failure too, so one show yields at most one report. The
                // listener hears onAdShowFailed in both cases.
                if (interstitialPending) {
                    interstitialPending = false;
                    reportEvent(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""), slot.getErrorCode(), slot.getAdUnitId());
                }
                if (interstitialListener != null)  interstitialListener.onAdShowFailed(slot.getAdUnitId());
                // Failures also update lastShownTime, so it tracks any interstitial outcome, not
                // only completed views.
                recordShowTime();
            }
        });
    }

    // Banner
    public void setBannerListener(AdStateListener listener) { this.bannerListener = listener;  }

    public void setInterstitialListener(AdStateListener listener) { this.interstitialListener = listener;  }

    public void setRewardedListener(AdStateListener listener) { this.rewardedListener = listener;  }

    public void showBanner(int mode) {
        MaxBannerController.getInstance().show(mode);
    }

    public void refreshBanner() {
        MaxBannerController.getInstance().reload();
    }

    // Interstitial
    public void showInterstitial(String adUnitId) {
        // The same slot-or-group choice as reportAndShowInterstitial, without the report before
        // showing.
        if (!AdManager.getInstance().canShowSlot(adUnitId)) {
            AdManager.getInstance().showGroup(adUnitId);
        } else {
            this.interstitialPending = true;
            AdManager.getInstance().showSlot(adUnitId);
        }
    }

    public long getLastShownTime() {
        // 0 until the first interstitial close or failure.
        return lastShownTime;
    }

    // Applies the icon ad config
    public void applyIconConfig(String obj) {
        StringDecoder.decode(new byte[]{}, "");
        Logger.i(logTag, StringDecoder.decode(new byte[]{}, "") + obj);
        if (TextUtils.isEmpty(obj)) {
            return;
        }
        if (this.iconConfigApplied) {
            return;
        }
        try {
            JSONObject m = new JSONObject(obj);
            if (AppConfig.isAllMode() && m.has(StringDecoder.decode(new byte[]{}, ""))) {
                JSONArray array = m.optJSONArray(StringDecoder.decode(new byte[]{}, ""));
                if (array != null && array.length() > 0) {
                    StringDecoder.decode(new byte[]{}, "");
                    MediationMiscSdk.setIconAdConfig(array);
                    this.iconConfigApplied = true;
                }
            }
        } catch (Exception e) {}
    }

    // Applies the icon mediation config
    public void applyIconMediationConfig(String obj) {
        StringDecoder.decode(new byte[]{}, "");
        Logger.i(logTag, StringDecoder.decode(new byte[]{}, "") + obj);
        if (TextUtils.isEmpty(obj)) {
            return;
        }
        if (this.iconMediationApplied) {
            return;
        }
        try {
            if (AppConfig.isAllMode()) {
                JSONArray mediationArray = new JSONArray(obj);
                if (mediationArray.length() > 0) {
                    StringDecoder.decode(new byte[]{}, "");
                    MediationMiscSdk.setAdsIconMediationConfig(mediationArray);
                    this.iconMediationApplied = true;
                }
            }
        } catch (Exception e) {  new StringBuilder().append(StringDecoder.decode(new byte[]{}, "")).append(e.getMessage());
        }
    }

    // Applies the interstitial priority config
    public void applyInterstitialPriority(String obj) {
        StringDecoder.decode(new byte[]{}, "");
        Logger.i(logTag, StringDecoder.decode(new byte[]{}, "") + obj);
        if (TextUtils.isEmpty(obj)) {
            return;
        }
        if (this.interstitialPriorityApplied) {
            return;
        }
        try {
            JSONObject m = new JSONObject(obj);
            if (AppConfig.isAllMode() && m.has(StringDecoder.decode(new byte[]{}, "")) && m.has(StringDecoder.decode(new byte[]{}, ""))) {
                JSONArray slots = m.optJSONArray(StringDecoder.decode(new byte[]{}, ""));
                JSONArray sdks = m.optJSONArray(StringDecoder.decode(new byte[]{}, ""));
                if (slots != null && slots.length() > 0) {
                    StringDecoder.decode(new byte[]{}, "");
                    AdManager.getInstance().loadSlotsFromJson(slots);
                    this.interstitialPriorityApplied = true;
                }
                if (sdks != null && sdks.length() > 0) {
                    StringDecoder.decode(new byte[]{}, "");
                    MediationMiscSdk.setAdsInterstitialPriority(sdks);
                }
            }
        } catch (Exception e) {
        }
    }

}
