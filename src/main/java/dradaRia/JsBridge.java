/*
 * Static entry points that the game's JavaScript layer calls to reach ads, analytics, app
 * settings, vibration, store and link pages, and device facts on the Android side. Calls that
 * touch ad views, vibration, trackers or activities are queued on the AppLifecycle main handler,
 * so they run later on the main thread in the order they were posted. Queries return at once on
 * the caller's thread, and the callback variants reply through ExportJavaFunction.CallBackToJS
 * with a value read synchronously. Most state lives in the AppCore, MediationFacade and
 * ActivityTracker singletons; this class keeps only the log tag and sets the tracker's
 * game-started flag.
 */
package dradaRia;

import PriveTo.AnalyticsFacade;

import android.text.TextUtils;
import android.util.Log;

import elbeTix.AdCoordinator;

import app.AppConfig;
import app.AppLifecycle;

import com.appsflyer.ad.MediationFacade;
import com.appsflyer.netopt.netopt.NetOptCtrl;

import core.AppCore;

import app.device.AppInfo;
import app.device.AppUtils;
import app.device.DeviceInfo;
import app.device.EventTracker;
import app.device.VibrationHelper;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import layaair.game.browser.ExportJavaFunction;

import org.json.JSONArray;
import org.json.JSONObject;

import app.core.PrefReader;

import selvaLia.AdSdkManager;
import selvaLia.AdjustTracker;
import selvaLia.CrashReporter;

import LOYoeZZ_metranslate.SplashOverlay;

import startup.StartupManager;

import codec.StringDecoder;

public class JsBridge {
    /**
     * Tag for the Log.e calls in this class, also handed out by getLogTag; it is static and not
     * final, so every caller reads the same value.
     */
    private static String logTag = StringDecoder.decodeBytes(new byte[]{}, "");

    /**
     * Accepts a message and does nothing with it.
     */
    public static void noop(String message) {
    }

    /**
     * Forwards a JSON-string event to AnalyticsFacade. The two-argument overload calls this with
     * flag false.
     */
    public static void sendEventWithParams(String event, String paramsJson, boolean flag) {
        new StringBuilder()
                .append(StringDecoder.decodeBytes(new byte[]{}, ""))
                .append(event)
                .append(StringDecoder.decodeBytes(new byte[]{}, ""))
                .append(flag);
        // A null or empty JSON string is logged as an error and the event is dropped, so
        // AnalyticsFacade never sees an empty payload from this path.
        if (TextUtils.isEmpty(paramsJson)) {
            Log.e(logTag, StringDecoder.decodeBytes(new byte[]{}, ""));
            return;
        }

        // Any exception from the analytics call is caught and printed, so a malformed payload
        // cannot propagate back into the script engine.
        try {
            AnalyticsFacade.logJsonEvent(event, paramsJson, flag);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Queues a network-option change on the main thread; the value goes to NetOptCtrl unchanged.
     */
    public static void applyNetOpt(final int opt) {
        new StringBuilder().append(StringDecoder.decodeBytes(new byte[]{}, "")).append(opt);
        AppLifecycle.getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                // On devices where AppConfig.supportsAndroidO is false the posted task does
                // nothing, and isNetOptSuccess reports false on those devices too.
                if (AppConfig.supportsAndroidO()) {
                    NetOptCtrl.getInstance().netOptCtrl(opt);
                }

            }
        });
    }

    /**
     * Passes a category, key and value straight to AppCore on the caller's thread; exceptions are
     * printed rather than thrown.
     */
    public static void reportData(int category, String key, String value) {
        new StringBuilder()
                .append(StringDecoder.decodeBytes(new byte[]{}, ""))
                .append(category);

        try {
            AppCore.getInstance().reportData(category, key, value);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Requests a preload, then checks the loaded state immediately on the caller's thread. The
     * show is only posted to the main handler, so a true result means an interstitial was
     * scheduled, not that it is already on screen; false means nothing was scheduled.
     */
    public static boolean tryLoadAd(final String placementId) {
        StringDecoder.decodeBytes(new byte[]{}, "");
        MediationFacade.getInstance().preloadAd(placementId);

        if (MediationFacade.getInstance().isAdLoaded(placementId)) {
            AppLifecycle.getMainHandler().post(new Runnable() {
                @Override
                public void run() {
                    MediationFacade.getInstance().showInterstitial(placementId);
                }
            });
            return true;
        } else {
            return false;
        }
    }

    /**
     * Hands a counter value and key to AppCore synchronously; exceptions are printed and
     * swallowed, as in reportData.
     */
    public static void updateCounter(int value, String key) {
        new StringBuilder()
                .append(StringDecoder.decodeBytes(new byte[]{}, ""))
                .append(value);

        try {
            AppCore.getInstance().updateCounter(value, key);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Ad teardown is posted, so calls queued earlier, such as a show, run before it.
     */
    public static void destroyAds() {
        StringDecoder.decodeBytes(new byte[]{}, "");
        AppLifecycle.getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                MediationFacade.getInstance().destroyAds();
            }
        });
    }

    /**
     * Queues the hide on the main thread; MediationFacade receives the id unchanged.
     */
    public static void hideCashCatIcon(final String placementId) {
        new StringBuilder().append(StringDecoder.decodeBytes(new byte[]{}, "")).append(placementId);
        AppLifecycle.getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                MediationFacade.getInstance().hideCashCatIcon(placementId);
            }
        });
    }

    /**
     * Shortcut for sendKeyValueFlag with flag false.
     */
    public static void sendKeyValue(String key, String value) {
        sendKeyValueFlag(key, value, false);
    }

    public static void loadAdFlyIcon(final String adKey) {
        new StringBuilder().append(StringDecoder.decodeBytes(new byte[]{}, "")).append(adKey);
        AppLifecycle.getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                MediationFacade.getInstance().loadAdFlyIcon(adKey);
            }
        });
    }

    /**
     * Shortcut for sendEventWithFlag with flag false, so the event is logged as a count of 1.
     */
    public static void sendNamedEvent(String eventName) {
        sendEventWithFlag(eventName, false);
    }

    public static void hideAdFlyIcon(final String adKey) {
        new StringBuilder().append(StringDecoder.decodeBytes(new byte[]{}, "")).append(adKey);
        AppLifecycle.getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                MediationFacade.getInstance().hideAdFlyIcon(adKey);
            }
        });
    }

    /**
     * Stored through AppCore on the caller's thread, not posted, so a read right after this call
     * sees the new value as far as AppCore does.
     */
    public static void setUserAttribute(String userAttrs) {
        new StringBuilder().append(StringDecoder.decodeBytes(new byte[]{}, "")).append(userAttrs);
        AppCore.getInstance().setUserAttribute(userAttrs);
    }

    /**
     * Forwards the action string to CrashReporter.logIfChanged on the caller's thread.
     */
    public static void performAction(String action) {
        StringDecoder.decodeBytes(new byte[]{}, "");
        CrashReporter.logIfChanged(action);
    }

    public static void applyPromoCode(String pnCode) {
        StringDecoder.decodeBytes(new byte[]{}, "");
        AppCore.getInstance().applyPromoCode(pnCode);
    }

    /**
     * Forwards all three arguments to AdSdkManager.logEvent synchronously with no exception
     * handling, so a failure there reaches the caller.
     */
    public static void purchaseItem(String trackInfo, String vendor, Object orderData) {
        AdSdkManager.logEvent(trackInfo, vendor, orderData);
    }

    /**
     * Returns the shared tag field, the same one used by the error logs in this class.
     */
    public static String getLogTag() {
        return logTag;
    }

    /**
     * Uses the application context rather than an activity, so it works even while no activity is
     * tracked.
     */
    public static void cancelVibration() {
        AppLifecycle.getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                VibrationHelper.cancelVibration(AppLifecycle.getApplication());
            }
        });
    }

    /**
     * Posts a labelled event to EventTracker with the application context; both strings are passed
     * as given.
     */
    public static void trackEventLabel(final String title, final String msg) {
        StringDecoder.decodeBytes(new byte[]{}, "");
        AppLifecycle.getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                EventTracker.trackEventLabel(AppLifecycle.getApplication(), title, msg);
            }
        });
    }

    public static void hideAd(final String placementId) {
        StringDecoder.decodeBytes(new byte[]{}, "");
        AppLifecycle.getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                MediationFacade.getInstance().hideAd(placementId);
            }
        });
    }

    public static void logFlag(boolean flag) {
        new StringBuilder().append(StringDecoder.decodeBytes(new byte[]{}, "")).append(flag);
    }

    /**
     * Opens a store page for the given package on the main thread.
     */
    public static void openPage(final String packageName) {
        StringDecoder.decodeBytes(new byte[]{}, "");
        AppLifecycle.getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                // Falls back to this app's own package when no target is given
                String pkg = TextUtils.isEmpty(packageName) ? AppInfo.getAppPackageName(AppLifecycle.getApplication()) : packageName;
                // The activity and the store option are read when the task runs, not when openPage
                // is called, so they reflect the state at that later moment.
                AppUtils.openStore(ActivityTracker.getInstance().getActivity(), pkg, AppCore.getInstance().getStoreOption());
            }
        });
    }

    /**
     * Checks connectivity synchronously and passes the boolean to the script callback under a
     * decoded name.
     */
    public static void callbackNetworkStatus(Object callback) {
        StringDecoder.decodeBytes(new byte[]{}, "");
        boolean connected = DeviceInfo.isNetworkConnected(AppLifecycle.getApplication());
        ExportJavaFunction.CallBackToJS(callback, StringDecoder.decodeBytes(new byte[]{}, ""), connected);
    }

    /**
     * Returns AppCore's enabled state; callbackEnabled delivers the same value through a callback
     * instead of a return.
     */
    public static boolean isEnabled() {
        StringDecoder.decodeBytes(new byte[]{}, "");
        boolean flag = AppCore.getInstance().isEnabled();
        new StringBuilder().append(StringDecoder.decodeBytes(new byte[]{}, "")).append(flag);
        return flag;
    }

    /**
     * Logs the event to AnalyticsFacade as the integer value 1.
     */
    public static void sendEventWithFlag(String eventName, boolean flag) {
        new StringBuilder()
                .append(StringDecoder.decodeBytes(new byte[]{}, ""))
                .append(eventName)
                .append(StringDecoder.decodeBytes(new byte[]{}, ""))
                .append(flag);

        // Events whose name equals this decoded string are dropped before reaching analytics.
        if (StringDecoder.decodeBytes(new byte[]{}, "").equals(eventName)) {
            return;
        }

        AnalyticsFacade.logIntValue(eventName, 1, flag);
    }

    /**
     * Synchronous readiness check through isAdReady, which is a different query from the
     * isAdLoaded used by isAdCached and tryLoadAd.
     */
    public static boolean checkAdAvailable(String placementId) {
        StringDecoder.decodeBytes(new byte[]{}, "");
        return MediationFacade.getInstance().isAdReady(placementId);
    }

    /**
     * The posted task calls hideMediationIcon, not an open call, whatever the method name
     * suggests.
     */
    public static void openMediationInteractive(final String adKey) {
        new StringBuilder().append(StringDecoder.decodeBytes(new byte[]{}, "")).append(adKey);
        AppLifecycle.getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                MediationFacade.getInstance().hideMediationIcon(adKey);
            }
        });
    }

    /**
     * Unlike the JSON-string variant, this forwards to AnalyticsFacade.logEventMapFiltered without
     * checking for empty input and without catching exceptions.
     */
    public static void sendEventWithMapFlag(String event, Map<String, Object> params, boolean flag) {
        new StringBuilder()
                .append(StringDecoder.decodeBytes(new byte[]{}, ""))
                .append(event)
                .append(StringDecoder.decodeBytes(new byte[]{}, ""))
                .append(flag);

        AnalyticsFacade.logEventMapFiltered(event, params, flag);
    }

    /**
     * Computes the locale through getLocale, then replies to the script callback under a decoded
     * name.
     */
    public static void callbackLocale(Object callback) {
        StringDecoder.decodeBytes(new byte[]{}, "");
        String locale = getLocale();
        ExportJavaFunction.CallBackToJS(callback, StringDecoder.decodeBytes(new byte[]{}, ""), locale);
    }

    /**
     * Position and size are passed unchanged to MediationFacade on the main thread; no range
     * checks happen here.
     */
    public static void showMediationIcon(final String adKey, final int x, final int y, final int width, final int height) {
        new StringBuilder().append(StringDecoder.decodeBytes(new byte[]{}, "")).append(adKey);
        AppLifecycle.getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                MediationFacade.getInstance().showMediationIcon(adKey, x, y, width, height);
            }
        });
    }

    public static void setUserData(String userData) {
        StringDecoder.decodeBytes(new byte[]{}, "");
        AppCore.getInstance().setUserData(userData);
    }

    public static void showCashCatIcon(final String adKey, final int x, final int y, final int width, final int height) {
        new StringBuilder().append(StringDecoder.decodeBytes(new byte[]{}, "")).append(adKey);
        AppLifecycle.getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                MediationFacade.getInstance().showCashCatIcon(adKey, x, y, width, height);
            }
        });
    }

    /**
     * Shortcut for the three-argument form with flag false, so the empty-payload check still
     * applies.
     */
    public static void sendEventWithParams(String event, String paramsJson) {
        sendEventWithParams(event, paramsJson, false);
    }

    /**
     * Shortcut for sendEventWithMapFlag with flag false.
     */
    public static void sendEventWithMap(String event, Map<String, Object> params) {
        sendEventWithMapFlag(event, params, false);
    }

    /**
     * Reads a boolean setting from AppCore, which receives the caller's default for a missing key.
     */
    public static boolean getFlag(String key, boolean defaultFlag) {
        return AppCore.getInstance().getFlag(key, defaultFlag);
    }

    public static void trackScreen(final String screenName) {
        StringDecoder.decodeBytes(new byte[]{}, "");
        AppLifecycle.getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                EventTracker.trackScreen(AppLifecycle.getApplication(), screenName);
            }
        });
    }

    /**
     * Runs an isAdLoaded query on the main thread; nothing is returned to the script side.
     */
    public static void checkAdLoaded(final String placementId) {
        StringDecoder.decodeBytes(new byte[]{}, "");
        AppLifecycle.getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                MediationFacade.getInstance().isAdLoaded(placementId);
            }
        });
    }

    /**
     * Stores status, ad unit and network name on ActivityTracker first, so they are set before
     * startGame schedules the start-up work; adUnit is also passed on as startGame's message.
     */
    public static void startWithStatus(String adKey, int status, String adUnit, String adNwName) {
        ActivityTracker.getInstance().setStatus(status, adUnit, adNwName);
        startGame(adUnit);
    }

    public static float getFloatValue(String key, float defaultVal) {
        return AppCore.getInstance().getFloatValue(key, defaultVal);
    }

    public static void sendJsonEvent(String event, JSONObject params, boolean flag) {
        AnalyticsFacade.logJsonObject(event, params, flag);
    }

    /**
     * Marks the game as started and schedules splash removal and the start notifications.
     */
    public static void startGame(String msg) {
        StringDecoder.decodeBytes(new byte[]{}, "");
        // The flag is set synchronously, so code that reads it right after this call already sees
        // true, even though the rest of the work is still pending.
        ActivityTracker.getInstance().gameStarted = true;
        // postDelayed with 10 ms means tasks posted without delay right after startGame may run
        // before the splash is hidden. Inside the task the order is splash hide, then
        // StartupManager, then AppCore.
        AppLifecycle.getMainHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                SplashOverlay.getInstance().hide();
                StartupManager.getInstance().onGameStarted();
                AppCore.getInstance().onGameStarted();
            }
        }, 10L);
    }

    /**
     * The posted task calls reportAndShowInterstitial with the key.
     */
    public static void updateAdUnit(final String adKey) {
        new StringBuilder()
                .append(StringDecoder.decodeBytes(new byte[]{}, ""))
                .append(adKey);
        AppLifecycle.getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                MediationFacade.getInstance().reportAndShowInterstitial(adKey);
            }
        });
    }

    /**
     * Parses the JSON into a string map; a null parse result is replaced by an empty HashMap, so
     * the event is still tracked with no parameters.
     */
    public static void sendRequest(String eventName, String paramsJson, int duration) {
        StringDecoder.decodeBytes(new byte[]{}, "");
        Map<String, String> params = AppUtils.parseJsonMap(paramsJson);
        sendAdRequest(eventName, params == null ? new HashMap<>() : params, duration);
    }

    /**
     * Tracks a timed event through EventTracker on the main thread. A null map drops the call;
     * through sendRequest the map is never null.
     */
    public static void sendAdRequest(final String eventName, final Map<String, String> params, final int duration) {
        StringDecoder.decodeBytes(new byte[]{}, "");
        if (params != null) {
            AppLifecycle.getMainHandler().post(new Runnable() {
                @Override
                public void run() {
                    EventTracker.trackEventWithDuration(AppLifecycle.getApplication(), eventName, params, duration);
                }
            });
        }
    }

    public static boolean isAppInstalled(String pkg) {
        return AppUtils.isAppInstalled(AppLifecycle.getApplication(), pkg);
    }

    /**
     * Reads isAdReady synchronously and delivers the boolean to the script callback.
     */
    public static void callbackAdReady(Object callback, String placementId) {
        StringDecoder.decodeBytes(new byte[]{}, "");
        boolean ready = MediationFacade.getInstance().isAdReady(placementId);
        ExportJavaFunction.CallBackToJS(callback, StringDecoder.decodeBytes(new byte[]{}, ""), ready);
    }

    public static boolean hasKey(String key) {
        return AppCore.getInstance().hasKey(key);
    }

    /**
     * Posts the interactive-open request for the unit to MediationFacade.
     */
    public static void openOkSpinInteractive(final String adUnit) {
        new StringBuilder().append(StringDecoder.decodeBytes(new byte[]{}, "")).append(adUnit);
        AppLifecycle.getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                MediationFacade.getInstance().openOkSpinInteractive(adUnit);
            }
        });
    }

    public static String getConfigValue(String key, String defaultVal) {
        return AppCore.getInstance().getConfigValue(key, defaultVal);
    }

    public static void hideOkSpinIcon(final String adKey) {
        new StringBuilder().append(StringDecoder.decodeBytes(new byte[]{}, "")).append(adKey);
        AppLifecycle.getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                MediationFacade.getInstance().hideOkSpinIcon(adKey);
            }
        });
    }

    public static void loadFlatAdsIcon(final String adKey) {
        new StringBuilder().append(StringDecoder.decodeBytes(new byte[]{}, "")).append(adKey);
        AppLifecycle.getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                MediationFacade.getInstance().loadFlatAdsIcon(adKey);
            }
        });
    }

    /**
     * Same preload-then-check sequence as tryLoadAd, but the result goes to a script callback
     * instead of a return value.
     */
    public static void showAdIfLoaded(Object callback, final String placementId) {
        StringDecoder.decodeBytes(new byte[]{}, "");
        MediationFacade.getInstance().preloadAd(placementId);

        boolean loaded = MediationFacade.getInstance().isAdLoaded(placementId);
        // The callback runs before the show task is posted, and the show itself waits for the main
        // thread.
        ExportJavaFunction.CallBackToJS(callback, StringDecoder.decodeBytes(new byte[]{}, ""), loaded);

        if (loaded) {
            AppLifecycle.getMainHandler().post(new Runnable() {
                @Override
                public void run() {
                    MediationFacade.getInstance().showInterstitial(placementId);
                }
            });
        }
    }

    /**
     * Opens the ad SDK debugger on the tracked activity; exceptions, including those from a
     * missing activity, are printed and swallowed.
     */
    public static void initSdk() {
        StringDecoder.decodeBytes(new byte[]{}, "");
        try {
            AdSdkManager.showDebugger(ActivityTracker.getInstance().getActivity());
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Starts at false and queries NetOptCtrl only when AppConfig.supportsAndroidO is true, so
     * unsupported devices always report false.
     */
    public static boolean isNetOptSuccess() {
        boolean res = false;
        if (AppConfig.supportsAndroidO()) {
            res = NetOptCtrl.getInstance().isSuccessUsed();
        }
        new StringBuilder().append(StringDecoder.decodeBytes(new byte[]{}, "")).append(res);
        return res;
    }

    /**
     * The pattern JSON and repeat value go to VibrationHelper unchanged on the main thread; their
     * format is handled there.
     */
    public static void vibrateWithPattern(final String patternJson, final int repeat) {
        AppLifecycle.getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                VibrationHelper.vibrateFromJson(AppLifecycle.getApplication(), patternJson, repeat);
            }
        });
    }

    /**
     * Builds an integer list from an array held under a fixed key in a JSON object and hands it to
     * AppCore.
     */
    public static void setIdList(String listJson) {
        StringDecoder.decodeBytes(new byte[]{}, "");
        List<Integer> ids = new ArrayList<>();
        try {
            JSONObject obj = new JSONObject(listJson);
            JSONArray arr = obj.getJSONArray(StringDecoder.decodeBytes(new byte[]{84, 91, 92, 7, 60, 92, 83, 71}, ""));
            for (int i = 0; i < arr.length(); i++) {
                // Each element is cast to Integer. A failed cast or bad JSON jumps to the catch,
                // and the ids gathered before it are kept. For example, an array of 3, 7 and a
                // string yields the list 3, 7.
                ids.add((Integer) arr.get(i));
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        // Runs even after a parse failure, so AppCore always receives a list, which is empty when
        // the JSON could not be read at all.
        AppCore.getInstance().setIdList(ids);
    }

    /**
     * Same as the four-argument overload, with an empty network name stored on ActivityTracker.
     */
    public static void startWithStatus(String adKey, int status, String adUnit) {
        ActivityTracker.getInstance().setStatus(status, adUnit, "");
        startGame(adUnit);
    }

    public static void clearData() {
        StringDecoder.decodeBytes(new byte[]{}, "");
        AppCore.getInstance().clearData();
    }

    public static String getUserId() {
        StringDecoder.decodeBytes(new byte[]{}, "");
        String userId = AppCore.getInstance().getUserId();
        new StringBuilder().append(StringDecoder.decodeBytes(new byte[]{}, "")).append(userId);
        return userId;
    }

    /**
     * Forces an interstitial on the main thread when the ad switch is on and enough time has
     * passed since the last show recorded by AdCoordinator.
     */
    public static void requestAdWithCooldown(final String placementId) {
        StringDecoder.decodeBytes(new byte[]{}, "");
        AppLifecycle.getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                // Skipped while switched off or while the cooldown since the last show is running
                if (!AppUtils.isSwitchOn(AppCore.getInstance().getAdSwitch())) {
                    getLogTag();
                    StringDecoder.decodeBytes(new byte[]{}, "");
                    return;
                }
                long now = new Date().getTime();
                long last = AdCoordinator.getInstance().getLastShownTime();
                // Cooldown seconds become milliseconds. For example, 30 becomes 30000, so a last
                // show at time T blocks the ad until T plus 30000 ms.
                float cooldown = AppCore.getInstance().getAdCooldownSeconds() * 1000.0f;
                // With that 30 s cooldown, a gap of 20000 ms is skipped and 31000 ms shows the ad.
                // A last-shown time of 0 makes the gap the full clock value, so the ad is shown.
                if (now - last < cooldown) {
                    getLogTag();
                    StringDecoder.decodeBytes(new byte[]{}, "");
                } else {
                    MediationFacade.getInstance().forceShowInterstitial(placementId);
                }
            }
        });
    }

    public static void hideFlatAdsIcon(final String adKey) {
        new StringBuilder().append(StringDecoder.decodeBytes(new byte[]{}, "")).append(adKey);
        AppLifecycle.getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                MediationFacade.getInstance().hideFlatAdsIcon(adKey);
            }
        });
    }

    /**
     * The posted task calls setPrivacyFlag with the id and flag.
     */
    public static void setAdEnabled(final String placementId, final boolean flag) {
        StringDecoder.decodeBytes(new byte[]{}, "");
        AppLifecycle.getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                MediationFacade.getInstance().setPrivacyFlag(placementId, flag);
            }
        });
    }

    /**
     * Passes two server URLs to AnalyticsFacade synchronously.
     */
    public static void addListener(String localUrl, String fbUrl) {
        StringDecoder.decodeBytes(new byte[]{}, "");
        AnalyticsFacade.setServerUrls(localUrl, fbUrl);
    }

    /**
     * Returns the Android ID from DeviceInfo.
     */
    public static String getPlatformInfo() {
        StringDecoder.decodeBytes(new byte[]{}, "");
        return DeviceInfo.getAndroidId();
    }

    public static void recordTwoKeys(String key1, String key2) {
        new StringBuilder().append(StringDecoder.decodeBytes(new byte[]{}, "")).append(key1).append(StringDecoder.decodeBytes(new byte[]{}, "")).append(key2);
        AppCore.getInstance().recordTwoKeys(key1, key2);
    }

    /**
     * The mode is passed to showMaxBanner on the main thread.
     */
    public static void setAdLayout(final int mode) {
        StringDecoder.decodeBytes(new byte[]{}, "");
        AppLifecycle.getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                MediationFacade.getInstance().showMaxBanner(mode);
            }
        });
    }

    /**
     * Returns isOkSpinIconReady for the key, read synchronously.
     */
    public static boolean isAdFlagSet(String adKey) {
        new StringBuilder().append(StringDecoder.decodeBytes(new byte[]{}, "")).append(adKey);
        boolean ready = MediationFacade.getInstance().isOkSpinIconReady(adKey);
        new StringBuilder().append(StringDecoder.decodeBytes(new byte[]{}, "")).append(ready);
        return ready;
    }

    /**
     * One-shot vibration with the application context; duration and amplitude go to
     * VibrationHelper unchanged.
     */
    public static void vibrate(final int duration, final int amplitude) {
        AppLifecycle.getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                VibrationHelper.vibrateOnce(AppLifecycle.getApplication(), duration, amplitude);
            }
        });
    }

    /**
     * Same source as getCacheTime, narrowed from long to float; values above 16,777,216 may round,
     * for example 16,777,217 becomes 16,777,216.
     */
    public static float getCacheDuration() {
        StringDecoder.decodeBytes(new byte[]{}, "");
        return AppCore.getInstance().getCacheTime();
    }

    /**
     * The posted task calls consumeOkSpinOrder with the unit.
     */
    public static void loadOkSpinInteractive(final String adUnit) {
        StringDecoder.decodeBytes(new byte[]{}, "");
        AppLifecycle.getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                MediationFacade.getInstance().consumeOkSpinOrder(adUnit);
            }
        });
    }

    /**
     * Reads the stored preference string twice and returns the result of the second read.
     */
    public static String getVersionInfo() {
        new StringBuilder().append(StringDecoder.decodeBytes(new byte[]{}, "")).append(PrefReader.getStoredStringValue());
        return PrefReader.getStoredStringValue();
    }

    /**
     * Uses the JVM default locale, which can differ from the resource locale that getLocale reads;
     * a locale with no country yields an empty string.
     */
    public static String getCountryCode() {
        StringDecoder.decodeBytes(new byte[]{}, "");
        String cc = Locale.getDefault().getCountry();
        new StringBuilder().append(StringDecoder.decodeBytes(new byte[]{}, "")).append(cc);
        return cc;
    }

    /**
     * Sends AppCore's user id to the script callback, the same value getUserId returns.
     */
    public static void callbackSession(Object callback) {
        StringDecoder.decodeBytes(new byte[]{}, "");
        String userId = AppCore.getInstance().getUserId();
        ExportJavaFunction.CallBackToJS(callback, StringDecoder.decodeBytes(new byte[]{}, ""), userId);
    }

    public static boolean hasAdByKey(String adKey) {
        new StringBuilder().append(StringDecoder.decodeBytes(new byte[]{}, "")).append(adKey);
        return MediationFacade.getInstance().isOkSpinInteractiveReady(adKey);
    }

    /**
     * Reads the locale from the application's resource configuration and normalises it.
     */
    public static String getLocale() {
        StringDecoder.decodeBytes(new byte[]{}, "");
        String locale = AppLifecycle.getApplication().getResources().getConfiguration().locale.toString();
        new StringBuilder().append(StringDecoder.decodeBytes(new byte[]{}, "")).append(locale);

        // An empty locale string skips normalisation. Otherwise one decoded substring is replaced,
        // the result is split on a decoded separator, and a result of three or more pieces is cut
        // back to the first two, joined again.
        if (!TextUtils.isEmpty(locale)) {
            locale = locale.replace(StringDecoder.decodeBytes(new byte[]{}, ""), StringDecoder.decodeBytes(new byte[]{}, ""));
            String[] parts = locale.split(StringDecoder.decodeBytes(new byte[]{}, ""));
            if (parts.length > 2) {
                locale = parts[0] + StringDecoder.decodeBytes(new byte[]{}, "") + parts[1];
            }
        }

        new StringBuilder().append(StringDecoder.decodeBytes(new byte[]{}, "")).append(locale);
        return locale;
    }

    public static void callbackCountryCode(Object callback) {
        StringDecoder.decodeBytes(new byte[]{}, "");
        String cc = getCountryCode();
        ExportJavaFunction.CallBackToJS(callback, StringDecoder.decodeBytes(new byte[]{}, ""), cc);
    }

    /**
     * The posted task calls showAdFlyIcon, passing canTouch along with the position and size.
     */
    public static void showBanner(final String adKey, final int x, final int y, final int width, final int height, final boolean canTouch) {
        new StringBuilder().append(StringDecoder.decodeBytes(new byte[]{}, "")).append(adKey);
        AppLifecycle.getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                MediationFacade.getInstance().showAdFlyIcon(adKey, x, y, width, height, canTouch);
            }
        });
    }

    public static void showFlatAdsIcon(final String adKey, final int x, final int y, final int width, final int height) {
        new StringBuilder().append(StringDecoder.decodeBytes(new byte[]{}, "")).append(adKey);
        AppLifecycle.getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                MediationFacade.getInstance().showFlatAdsIcon(adKey, x, y, width, height);
            }
        });
    }

    public static long getCacheTime() {
        StringDecoder.decodeBytes(new byte[]{}, "");
        return AppCore.getInstance().getCacheTime();
    }

    public static void setSessionData(String data) {
        new StringBuilder().append(StringDecoder.decodeBytes(new byte[]{}, "")).append(data);
        AppCore.getInstance().setSessionData(data);
    }

    /**
     * Opens the text as a link on the activity that is current when the task runs.
     */
    public static void openShare(final String msg) {
        new StringBuilder().append(StringDecoder.decodeBytes(new byte[]{}, "")).append(msg);
        AppLifecycle.getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                AppUtils.openLink(ActivityTracker.getInstance().getActivity(), msg);
            }
        });
    }

    public static boolean isNetworkAvailable() {
        StringDecoder.decodeBytes(new byte[]{}, "");
        return DeviceInfo.isNetworkConnected(AppLifecycle.getApplication());
    }

    /**
     * Forwards a key-value pair to AnalyticsFacade.logPageEvent.
     */
    public static void sendKeyValueFlag(String key, String value, boolean flag) {
        new StringBuilder()
                .append(StringDecoder.decodeBytes(new byte[]{}, ""))
                .append(key)
                .append(StringDecoder.decodeBytes(new byte[]{}, ""))
                .append(value)
                .append(StringDecoder.decodeBytes(new byte[]{}, ""))
                .append(flag);

        // Keys equal to this decoded string are dropped, following the same rule as
        // sendEventWithFlag.
        if (StringDecoder.decodeBytes(new byte[]{}, "").equals(key)) {
            return;
        }

        AnalyticsFacade.logPageEvent(key, value, flag);
    }

    public static void callbackEnabled(Object callback) {
        StringDecoder.decodeBytes(new byte[]{}, "");
        boolean flag = AppCore.getInstance().isEnabled();
        ExportJavaFunction.CallBackToJS(callback, StringDecoder.decodeBytes(new byte[]{}, ""), flag);
    }

    /**
     * Synchronous isAdLoaded check with no preload, unlike tryLoadAd.
     */
    public static boolean isAdCached(String placementId) {
        StringDecoder.decodeBytes(new byte[]{}, "");
        return MediationFacade.getInstance().isAdLoaded(placementId);
    }

    /**
     * Queued on the main thread, whereas setAdKey calls MediationFacade directly on the caller's
     * thread.
     */
    public static void setAdUnit(final String placementId) {
        StringDecoder.decodeBytes(new byte[]{}, "");
        AppLifecycle.getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                MediationFacade.getInstance().setAdUnit(placementId);
            }
        });
    }

    public static String getAppChannel() {
        StringDecoder.decodeBytes(new byte[]{}, "");
        String ch = AdjustTracker.resolveChannel();
        new StringBuilder().append(StringDecoder.decodeBytes(new byte[]{}, "")).append(ch);
        return ch;
    }

    public static void callbackAdCached(Object callback, String placementId) {
        StringDecoder.decodeBytes(new byte[]{}, "");
        boolean cached = MediationFacade.getInstance().isAdLoaded(placementId);
        ExportJavaFunction.CallBackToJS(callback, StringDecoder.decodeBytes(new byte[]{}, ""), cached);
    }

    /**
     * Forwards a code with parsed JSON parameters to AppCore.
     */
    public static void logMessage(int code, String paramsJson) {
        new StringBuilder().append(StringDecoder.decodeBytes(new byte[]{}, "")).append(code);

        try {
            Map<String, String> paramsMap = AppUtils.parseJsonMap(paramsJson);
            // A null or empty map is not forwarded; the raw JSON is logged as an error instead, so
            // AppCore only sees non-empty parameter maps from this path.
            if (paramsMap != null && !paramsMap.isEmpty()) {
                AppCore.getInstance().logMessage(code, paramsMap);
            } else {
                Log.e(logTag, StringDecoder.decodeBytes(new byte[]{}, "") + paramsJson);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public static void callbackCacheTime(Object callback) {
        StringDecoder.decodeBytes(new byte[]{}, "");
        long time = AppCore.getInstance().getCacheTime();
        ExportJavaFunction.CallBackToJS(callback, StringDecoder.decodeBytes(new byte[]{}, ""), time);
    }

    /**
     * Posts a tracked event with a prebuilt map; a null map means nothing is tracked.
     */
    public static void trackEventMap(final String eventName, final Map<String, String> params) {
        StringDecoder.decodeBytes(new byte[]{}, "");
        if (params != null) {
            AppLifecycle.getMainHandler().post(new Runnable() {
                @Override
                public void run() {
                    EventTracker.trackEventWithParams(AppLifecycle.getApplication(), eventName, params);
                }
            });
        }
    }

    /**
     * Sets interstitial priority synchronously on the caller's thread.
     */
    public static void setAdKey(String priority) {
        StringDecoder.decodeBytes(new byte[]{}, "");
        MediationFacade.getInstance().setInterstitialPriority(priority);
    }

    public static void loadMediationIcon(final String adKey) {
        new StringBuilder().append(StringDecoder.decodeBytes(new byte[]{}, "")).append(adKey);
        AppLifecycle.getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                MediationFacade.getInstance().loadMediationIcon(adKey);
            }
        });
    }

    /**
     * The posted task calls showBanner with the tracked activity as read at run time, along with
     * the key, position and size.
     */
    public static void showAdInActivity(final String adKey, final int x, final int y, final int width, final int height) {
        new StringBuilder().append(StringDecoder.decodeBytes(new byte[]{}, "")).append(adKey);
        AppLifecycle.getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                MediationFacade.getInstance().showBanner(ActivityTracker.getInstance().getActivity(), adKey, x, y, width, height);
            }
        });
    }

    /**
     * Unlike sendRequest, a JSON string that parses to null is dropped here rather than replaced
     * by an empty map.
     */
    public static void trackEventJson(final String eventName, String paramsJson) {
        StringDecoder.decodeBytes(new byte[]{}, "");
        final Map<String, String> params = AppUtils.parseJsonMap(paramsJson);
        if (params != null) {
            AppLifecycle.getMainHandler().post(new Runnable() {
                @Override
                public void run() {
                    EventTracker.trackEventWithParams(AppLifecycle.getApplication(), eventName, params);
                }
            });
        }
    }

    public static void loadOkSpinIcon(final String adKey) {
        StringDecoder.decodeBytes(new byte[]{}, "");
        AppLifecycle.getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                MediationFacade.getInstance().loadOkSpinIcon(adKey);
            }
        });
    }

    public static void showOkSpinIcon(final String adKey, final int x, final int y, final int width, final int height) {
        StringDecoder.decodeBytes(new byte[]{}, "");
        AppLifecycle.getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                MediationFacade.getInstance().showOkSpinIcon(adKey, x, y, width, height);
            }
        });
    }

    /**
     * Returns DeviceInfo's model string directly.
     */
    public static String getDeviceModel() {
        StringDecoder.decodeBytes(new byte[]{}, "");
        return DeviceInfo.getDeviceModel();
    }
}
