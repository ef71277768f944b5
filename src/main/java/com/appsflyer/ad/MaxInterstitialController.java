/*
 * Keeps one shared interstitial ad for the app. A unit ID is stored, and loadInternal then builds
 * a wrapper around it with a listener that forwards each SDK event to an optional AdEventListener,
 * tagged with the placement of the latest show call. A failed load or a failed display schedules a
 * reload on the main handler, with a delay that doubles on each attempt. A successful load,
 * display or close resets the attempt count. Closing an ad starts the next load at once and
 * records the time, so callers can space shows using getLastShownTime.
 */
package com.appsflyer.ad;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;

import codec.StringDecoder;
import core.AppContextHolder;
import events.AdEventListener;
import alviRel.InterstitialAdWrapper;

import java.util.Date;

public class MaxInterstitialController {

    /**
     * Created in the static block after logTag is set, so the tag is ready before any instance
     * method can log.
     */
    private static final MaxInterstitialController INSTANCE;
    /**
     * Static and set by show just before the SDK displays, so every later callback, including load
     * callbacks for the next ad, reports the placement of the most recent show call.
     */
    public static String lastPlacement = "";
    private static String logTag;
    private long lastShownTime = 0;
    private InterstitialAdWrapper ad;
    private AdEventListener listener = null;
    private String adUnitId = "";
    private int retryCount = 0;
    /**
     * One shared instance that reloads whichever wrapper ad holds when it runs; if loadInternal
     * has never created a wrapper it does nothing.
     */
    private final Runnable retryRunnable = new Runnable() {
        @Override
        public void run() {
            if (ad != null) {
                ad.loadAd();
            }
        }
    };

    static {
        logTag = StringDecoder.decode(new byte[]{}, "");
        INSTANCE = new MaxInterstitialController();
    }

    private MaxInterstitialController() {
    }

    private void resetAttempts() {
        retryCount = 0;
    }

    // 按指数退避延迟重新加载，最多 2^9 秒
    private void postRetry() {
        // Caps the exponent. On the tenth consecutive failure retryCount is pulled back to 9, so
        // the delay stops growing at 1000 * 2^9 = 512000 ms.
        final int maxCount = 9;
        if (retryCount > maxCount) {
            retryCount = maxCount;
        }
        // Worked values: retryCount 0 gives 1000 ms, 3 gives 8000 ms. The increment comes after
        // posting, so the first retry waits one second.
        final int delay = (int) (1000 * Math.pow(2, retryCount));

        // Each failure posts the same runnable again, so several failures before it runs leave
        // several reloads queued.
        AppContextHolder.getMainHandler().postDelayed(retryRunnable, delay);
        retryCount++;
    }

    public static MaxInterstitialController getInstance() {
        return INSTANCE;
    }

    /**
     * Bails out with a log, leaving any existing wrapper untouched, when the ID is empty, equals a
     * reserved value from StringDecoder, or the activity is null or finishing.
     */
    private void loadInternal(Activity activity) {
        if (TextUtils.isEmpty(adUnitId)) {
            Log.e(logTag, StringDecoder.decode(new byte[]{}, ""));
            return;
        }

        if (TextUtils.equals(adUnitId, StringDecoder.decode(new byte[]{}, ""))) {
            Log.e(logTag, StringDecoder.decode(new byte[]{}, ""));
            return;
        }

        if (activity == null || activity.isFinishing()) {
            Log.e(logTag, StringDecoder.decode(new byte[]{}, ""));
            return;
        }

        // Replaces any previous wrapper, so retryRunnable, isReady and show act on the new one
        // from here on.
        ad = new InterstitialAdWrapper(adUnitId, activity);
        ad.setAdListener(new MaxAdListener() {
            @Override
            public void onAdLoaded(MaxAd ad) {
                if (listener != null) {
                    listener.onAdLoaded(lastPlacement);
                }
                // Runs after the listener is told, so a listener that triggers a failing load
                // still starts its backoff from zero.
                resetAttempts();
            }

            @Override
            public void onAdLoadFailed(String adUnitId, MaxError error) {
                Log.e(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, "") + error.getAdLoadFailureInfo());
                if (listener != null) {
                    listener.onAdLoadFailed(lastPlacement);
                }
                postRetry();
            }

            @Override
            public void onAdDisplayed(MaxAd ad) {
                if (listener != null) {
                    listener.onAdDisplayed(lastPlacement);
                }

                markShownTime();
                resetAttempts();
            }

            @Override
            public void onAdHidden(MaxAd ad) {
                // Reloads at once rather than through postRetry, so the next ad is being fetched
                // before the listener hears about the close.
                resetAttempts();
                if (MaxInterstitialController.this.ad != null) {
                    MaxInterstitialController.this.ad.loadAd();
                }

                if (listener != null) {
                    listener.onAdHidden(lastPlacement);
                }

                markShownTime();
            }

            @Override
            public void onAdClicked(MaxAd ad) {
                if (listener != null) {
                    listener.onAdClicked(lastPlacement);
                }
            }

            @Override
            public void onAdDisplayFailed(MaxAd ad, MaxError error) {
                Log.e(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, "") + error.getAdLoadFailureInfo());
                // A display failure reschedules a load but does not notify the listener.
                postRetry();
            }
        });
        ad.loadAd();
    }

    /**
     * 设置广告Ad Unit ID
     *
     * @param adUnitId ID
     */
    public MaxInterstitialController setAdUnitId(String adUnitId) {
        // Only stores the ID; nothing loads until load is called.
        this.adUnitId = adUnitId;
        return this;
    }

    /**
     * 获得上次展示时间
     */
    public long getLastShownTime() {
        return lastShownTime;
    }

    /**
     * 加载广告
     */
    public MaxInterstitialController load(Activity activity) {
        loadInternal(activity);
        return this;
    }

    public void markShownTime() {
        // Wall-clock milliseconds since the epoch; it is set on both display and close, so after a
        // close it holds the close time.
        lastShownTime = new Date().getTime();
    }

    /**
     * 判断广告是否可用
     *
     * @param placement 场景
     */
    public boolean isReady(String placement) {
        // The placement argument is not consulted; readiness depends only on the current wrapper.
        if (ad == null) {
            return false;
        }

        if (ad.isReady()) {
            return true;
        }
        return false;
    }

    /**
     * Ignores an empty ID or one equal to the current ID, so repeated calls with the same ID do
     * not restart loading. Otherwise it stores the ID and loads against the activity
     * AppContextHolder reports as current.
     */
    public MaxInterstitialController setAdUnitIdAndLoad(String adUnitId) {
        if (TextUtils.isEmpty(adUnitId)) {
            StringDecoder.decode(new byte[]{}, "");
            return this;
        }

        if (TextUtils.equals(adUnitId, this.adUnitId)) {
            StringDecoder.decode(new byte[]{}, "");
            return this;
        }

        this.adUnitId = adUnitId;
        StringDecoder.decode(new byte[]{}, "");
        loadInternal(AppContextHolder.getCurrentActivity());
        return this;
    }

    /**
     * 设置事件回调
     *
     * @param listener 回调
     */
    public MaxInterstitialController setListener(AdEventListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * 展示广告
     *
     * @param placement 场景
     */
    public void show(String placement) {
        if (!isReady(placement)) {
            return;
        }

        // Set before showing so the display and hide callbacks report this placement.
        MaxInterstitialController.lastPlacement = placement;
        ad.showAdWithPlacement(placement);
    }
}
