/*
 * Sets up and drives a group of third-party ad SDKs from a string map of settings. The entry
 * points initWithParams and initIfValid keep that map in extraParams, pull four unit ids out of it
 * and pass them to initSdks. initSdks registers the app context and analytics, hands the ids to
 * the rewarded, interstitial, banner and app-open controllers, then reports SDK versions as
 * analytics events. updateAppsFlyerIds later reads the same stored map to reload those
 * controllers, so one of the entry points must run first. initAppLovin starts AppLovin and sets
 * its user identifier from a stored preference, retrying through a shared handler while that value
 * is empty.
 */
package selvaLia;

import android.app.Activity;
import android.app.Application;
import android.text.TextUtils;

import com.adcolony.sdk.AdColony;
import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkConfiguration;
import com.appsflyer.ad.AppsFlyerAppOpenAd;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.chartboost.sdk.Chartboost;
import com.facebook.ads.internal.api.BuildConfigApi;
import com.fyber.inneractive.sdk.external.InneractiveAdManager;
import com.inmobi.sdk.InMobiSdk;
import com.ironsource.mediationsdk.utils.IronSourceUtils;
import com.maticoo.sdk.core.MaticooAds;
import com.tapjoy.Tapjoy;
import com.unity3d.ads.UnityAds;

import java.util.HashMap;
import java.util.Map;

import ads.tracking.AdRevenueTracker;
import app.core.PrefReader;
import codec.StringDecoder;
import core.AppContextHolder;
import app.config3.BuildInfo;
import callback.SdkCallback;
import PriveTo.AnalyticsFacade;

/**
 * Central manager for initializing and controlling various ad SDKs,
 * handling callbacks, version reporting, and debug support.
 */
public class AdSdkManager {
    private static final String emptyText = StringDecoder.decode(new byte[]{}, "");

    /**
     * Holds the map given to the last call of initWithParams or initIfValid, kept by reference. It
     * is null until one of them runs, and updateAppsFlyerIds returns early while it is null.
     */
    private static Map<String, String> extraParams = null;
    /**
     * Stores params for later refreshes, then passes four entries as the rewarded, interstitial,
     * banner and app-open ids of initSdks, with null for the last two arguments. A missing key
     * gives a null id.
     */
    public static void initWithParams(Application app, Map<String, String> params) {
        extraParams = params;
        String pid = params.get(StringDecoder.decode(new byte[]{}, ""));
        String banner = params.get(StringDecoder.decode(new byte[]{}, ""));
        String highscore = params.get(StringDecoder.decode(new byte[]{}, ""));
        String analytics = params.get(StringDecoder.decode(new byte[]{}, ""));

        initSdks(app, pid, banner, highscore, analytics, null, null);
    }

    public static void parseParams(Application app, Map<String, String> params, boolean highscoreEnabled) {
        String pid = params.get(StringDecoder.decode(new byte[]{}, ""));
        String interstitial = params.get(StringDecoder.decode(new byte[]{}, ""));
        String banner = params.get(StringDecoder.decode(new byte[]{}, ""));
        String tracking = params.get(StringDecoder.decode(new byte[]{}, ""));
        String reservedKey = params.get(StringDecoder.decode(new byte[]{}, ""));
        String fallbackBanner = params.get(StringDecoder.decode(new byte[]{}, ""));
    }

    /**
     * Single listener slot: setCallback replaces any earlier listener, and while it is null
     * notifyCallback does nothing.
     */
    private static SdkCallback callback = null;

    public static void setCallback(SdkCallback cb) {
        callback = cb;
    }

    /**
     * Reloads the four ad controllers with ids looked up in extraParams.
     */
    public static void updateAppsFlyerIds(boolean forceRefresh) {
        new StringBuilder(StringDecoder.decode(new byte[]{}, "")).append(forceRefresh);

        if (extraParams == null) return;

        String pid = extraParams.get(StringDecoder.decode(new byte[]{}, ""));
        String interstitial = extraParams.get(StringDecoder.decode(new byte[]{}, ""));
        String banner = extraParams.get(StringDecoder.decode(new byte[]{}, ""));
        String reserved = extraParams.get(StringDecoder.decode(new byte[]{}, ""));

        // With forceRefresh, the map must pass hasValidParams; if it fails, the method returns
        // before any controller is reloaded. If it passes, the ids are looked up again with the
        // keys used at this step.
        if (forceRefresh) {
            if (!hasValidParams(extraParams)) return;

            pid = extraParams.get(StringDecoder.decode(new byte[]{}, ""));
            interstitial = extraParams.get(StringDecoder.decode(new byte[]{}, ""));
            banner = extraParams.get(StringDecoder.decode(new byte[]{}, ""));
            reserved = extraParams.get(StringDecoder.decode(new byte[]{}, ""));
        }

        // Same order as in initSdks: rewarded, interstitial, banner, then app-open.
        com.appsflyer.ad.MaxRewardedController.getInstance().setAdUnitIdAndLoad(pid);
        com.appsflyer.ad.MaxInterstitialController.getInstance().setAdUnitIdAndLoad(interstitial);
        com.appsflyer.ad.MaxBannerController.getInstance().setAdUnitIdAndLoad(banner);
        AppsFlyerAppOpenAd.getInstance().updateUnitId(reserved);
    }

    public static void notifyCallback(String message) {
        if (callback != null) {
            callback.onMessage(message);
        }
    }

    /**
     * myTarget goes to the rewarded controller, tracker to interstitial, debugKey to banner and
     * logKey to app-open; sdkKey and testMode are used only when building the debug string.
     */
    public static void initSdks(
            Application app,
            String myTarget,
            String tracker,
            String debugKey,
            String logKey,
            String sdkKey,
            String testMode
    ) {
        // AppContextHolder.init must come before reportSdkVersions, because the version report
        // reads AppContextHolder.getContext().
        boolean isDebug = BuildInfo.isDebug(app);
        AppContextHolder.init(app);
        AnalyticsFacade.initialize(app);

        com.appsflyer.ad.MaxRewardedController.getInstance().setAdUnitId(myTarget);
        com.appsflyer.ad.MaxInterstitialController.getInstance().setAdUnitId(tracker);
        com.appsflyer.ad.MaxBannerController.getInstance().setAdUnitId(debugKey);
        // init(app) returns the app-open instance, so setUnitId is chained onto it.
        AppsFlyerAppOpenAd.getInstance().init(app).setUnitId(logKey);
        StringDecoder.decode(new byte[]{}, "");

        if (isDebug) {
            new StringBuilder(StringDecoder.decode(new byte[]{}, ""))
                    .append(myTarget)
                    .append(StringDecoder.decode(new byte[]{}, "")).append(tracker).append(StringDecoder.decode(new byte[]{}, "")).append(debugKey)
                    .append(StringDecoder.decode(new byte[]{}, "")).append(sdkKey)
                    .append(StringDecoder.decode(new byte[]{}, "")).append(testMode);

            // Verbose AppLovin logging is turned on only in debug builds.
            AppLovinSdk.getInstance(app).getSettings().setVerboseLogging(true);
        } else {
            // The isEmpty check also guards against a null id. Because the length must be above 6,
            // substring(0, 5) cannot go out of range. A 10-character id uses its first 5
            // characters, while a 6-character id skips this branch.
            boolean hasMediationMode = !TextUtils.isEmpty(myTarget) && myTarget.length() > 6;
            if (hasMediationMode) {
                new StringBuilder(StringDecoder.decode(new byte[]{}, ""))
                        .append(myTarget.substring(0, 5));
            }
        }

        // Report SDK versions
        reportSdkVersions();
    }

    /**
     * All lookups share one try block, so the first SDK whose version call throws stops the rest.
     * The exception is printed, not rethrown, so initSdks still returns normally.
     */
    private static void reportSdkVersions() {
        try {
            reportVersion(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""));
            reportVersion(StringDecoder.decode(new byte[]{}, ""), AppLovinSdk.VERSION);
            reportVersion(StringDecoder.decode(new byte[]{}, ""), BuildConfigApi.getVersionName(AppContextHolder.getContext()));
            reportVersion(StringDecoder.decode(new byte[]{}, ""), AppLovinSdk.VERSION);
            reportVersion(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""));
            reportVersion(StringDecoder.decode(new byte[]{}, ""), IronSourceUtils.getSDKVersion());
            reportVersion(StringDecoder.decode(new byte[]{}, ""), UnityAds.getVersion());
            reportVersion(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""));
            reportVersion(StringDecoder.decode(new byte[]{}, ""), AdColony.getSDKVersion());
            reportVersion(StringDecoder.decode(new byte[]{}, ""), InneractiveAdManager.getVersion());
            reportVersion(StringDecoder.decode(new byte[]{}, ""), Tapjoy.getVersion());
            reportVersion(StringDecoder.decode(new byte[]{}, ""), Chartboost.getSDKVersion());
            reportVersion(StringDecoder.decode(new byte[]{}, ""), InMobiSdk.getVersion());
            reportVersion(StringDecoder.decode(new byte[]{}, ""), TTAdSdk.getAdManager().getSDKVersion());
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    /**
     * Builds a two-entry map holding the SDK name and its version, captured by the anonymous
     * HashMap subclass, and logs it under one event name.
     */
    private static void reportVersion(String sdk, String version) {
        HashMap<String, Object> params = new HashMap<String, Object>() {{
            put(StringDecoder.decode(new byte[]{}, ""), sdk);
            put(StringDecoder.decode(new byte[]{}, ""), version);
        }};
        AnalyticsFacade.logEventMap(StringDecoder.decode(new byte[]{}, ""), params);
    }

    public static String getSdkName() {
        return StringDecoder.decode(new byte[]{}, "");
    }

    /**
     * Returns true as soon as any of three entries is non-empty and differs from its comparison
     * string; TextUtils.isEmpty treats null as empty. For example, with banner null and tracker
     * equal to its comparison string, the result depends only on publisher.
     */
    private static boolean hasValidParams(Map<String, String> params) {
        String banner = params.get(StringDecoder.decode(new byte[]{}, ""));
        String tracker = params.get(StringDecoder.decode(new byte[]{}, ""));
        String publisher = params.get(StringDecoder.decode(new byte[]{}, ""));

        if (!TextUtils.isEmpty(banner) && !TextUtils.equals(banner, StringDecoder.decode(new byte[]{}, ""))) return true;
        if (!TextUtils.isEmpty(tracker) && !TextUtils.equals(tracker, StringDecoder.decode(new byte[]{}, ""))) return true;
        return !TextUtils.isEmpty(publisher) && !TextUtils.equals(publisher, StringDecoder.decode(new byte[]{}, ""));
    }

    /**
     * Shared by retryRunnable and initAppLovin and never reset. It starts at 0, and each run
     * increments it before checking, so runs one to seven can act and the eighth returns. Once the
     * limit is reached, later initAppLovin calls get no retries.
     */
    private static int retryCount = 0;

    private static final Runnable retryRunnable = new Runnable() {
        @Override
        public void run() {
            incrementRetryCount();
            if (getRetryCount() >= 8) return;

            String userToken = PrefReader.getStoredStringValue();
            if (!TextUtils.isEmpty(userToken)) {
                StringDecoder.decode(new byte[]{}, "");
                StringDecoder.decode(new byte[]{}, "");
                AppLovinSdk.getInstance(AppContextHolder.getContext()).setUserIdentifier(userToken);
            } else {
                // Posts this same instance again after 2000 ms, so it keeps retrying until the
                // stored value is non-empty or the count reaches 8.
                AppContextHolder.getHandler().postDelayed(getRetryRunnable(), 2000);
            }
        }
    };

    public static Runnable getRetryRunnable() {
        return retryRunnable;
    }

    public static int getRetryCount() {
        return retryCount;
    }

    /**
     * Returns the value before the increment; the shown callers ignore it.
     */
    public static int incrementRetryCount() {
        int current = retryCount;
        retryCount++;
        return current;
    }

    /**
     * Works like initWithParams, but the four ids are looked up again only when useDebugFormat is
     * true and the map passes hasValidParams.
     */
    public static void initIfValid(Application application, Map<String, String> config, boolean useDebugFormat) {
        extraParams = config;

        String sdkAppId = config.get(StringDecoder.decode(new byte[]{}, ""));
        String gameId = config.get(StringDecoder.decode(new byte[]{}, ""));
        String placementId = config.get(StringDecoder.decode(new byte[]{}, ""));
        String sidKey = config.get(StringDecoder.decode(new byte[]{}, ""));

        if (useDebugFormat && hasValidParams(config)) {
            sdkAppId = config.get(StringDecoder.decode(new byte[]{}, ""));
            gameId = config.get(StringDecoder.decode(new byte[]{}, ""));
            placementId = config.get(StringDecoder.decode(new byte[]{}, ""));
            sidKey = config.get(StringDecoder.decode(new byte[]{}, ""));
        }

        initSdks(application, sdkAppId, gameId, placementId, sidKey, null, null);
    }

    /**
     * Forwards all three arguments unchanged to AdRevenueTracker.
     */
    public static void logEvent(String eventType, String eventName, Object value) {
        AdRevenueTracker.reportRevenueFromObject(eventType, eventName, value);
    }

    /**
     * Should be called from the activity's own onPause, paired with onResume.
     */
    public static void onPause(Activity activity) {
        MaticooAds.onPause(activity);
    }

    public static void onResume(Activity activity) {
        MaticooAds.onResume(activity);
    }

    /**
     * Initialize AppLovin SDK with safety and retry logic
     */
    public static void initAppLovin(Activity activity) {
        // The activity is stored before the try block, so it is kept even if an AppLovin call
        // throws.
        AppContextHolder.setActivity(activity);

        try {
            // The mediation provider is set before initializeSdk is called.
            AppLovinSdk.getInstance(activity).setMediationProvider(StringDecoder.decode(new byte[]{}, ""));
            AppLovinSdk.initializeSdk(activity, new AppLovinSdk.SdkInitializationListener() {
                @Override
                public void onSdkInitialized(AppLovinSdkConfiguration appLovinSdkConfiguration) {
                    StringDecoder.decode(new byte[]{}, "");
                    StringDecoder.decode(new byte[]{}, "");
                }
            });

            // The identifier is read right after initializeSdk returns, not inside the listener.
            // An empty value schedules retryRunnable after 2000 ms.
            String token = PrefReader.getStoredStringValue();
            if (!TextUtils.isEmpty(token)) {
                StringDecoder.decode(new byte[]{}, "");
                AppLovinSdk.getInstance(activity).setUserIdentifier(token);
            } else {
                AppContextHolder.getHandler().postDelayed(retryRunnable, 2000);
            }

        } catch (Exception e) {
            // Suppress
        }
    }

    /**
     * Opens the AppLovin mediation debugger for the given activity.
     */
    public static void showDebugger(Activity activity) {
        AppLovinSdk.getInstance(activity).showMediationDebugger();
    }
}
