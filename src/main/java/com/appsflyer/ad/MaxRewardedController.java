package com.appsflyer.ad;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.MaxReward;
import com.applovin.mediation.MaxRewardedAdListener;

import core.AppContextHolder;
import events.AdEventListener;
import alviRel.RewardedAdManager;
import codec.StringDecoder;

public class MaxRewardedController {
    private static String logTag;
    private static final MaxRewardedController INSTANCE;
    public static String lastPlacement;
    private RewardedAdManager rewardedAd;
    private String adUnitId = "";
    private int retryCount = 0;
    private long shownAt = 0L;
    private AdEventListener listener = null;
    private final Runnable retryRunnable = new Runnable() {
        @Override
        public void run() {
            if (rewardedAd != null) {
                rewardedAd.loadAd();
            }
        }
    };

    static {
        MaxRewardedController.logTag = StringDecoder.decode(new byte[]{}, "");
        INSTANCE = new MaxRewardedController();
        MaxRewardedController.lastPlacement = "";
    }

    private MaxRewardedController() {
    }

    private void resetAttempts() {
        this.retryCount = 0;
    }

    public static MaxRewardedController getInstance() {
        return MaxRewardedController.INSTANCE;
    }

    /**
     * Schedules a reload with exponential backoff, capped at 2^9 seconds.
     */
    private void postRetry() {
        if (this.retryCount > 9) {
            this.retryCount = 9;
        }
        final int delayMillis = (int)Math.pow(2.0, this.retryCount) * 1000;
        AppContextHolder.getHandler().postDelayed(this.retryRunnable, delayMillis);
        ++this.retryCount;
    }

    private void loadInternal(final Activity activity) {
        try {
            if (TextUtils.isEmpty(this.adUnitId)) {
                Log.e(MaxRewardedController.logTag, StringDecoder.decode(new byte[]{}, ""));
                return;
            }
            if (TextUtils.equals(this.adUnitId, StringDecoder.decode(new byte[]{}, ""))) {
                Log.e(MaxRewardedController.logTag, StringDecoder.decode(new byte[]{}, ""));
                return;
            }
            if (activity == null || activity.isFinishing()) {
                Log.e(MaxRewardedController.logTag, StringDecoder.decode(new byte[]{}, ""));
                return;
            }
            (this.rewardedAd = RewardedAdManager.getInstance(this.adUnitId, activity)).setRewardListener(new MaxRewardedAdListener() {
                @Override
                public void onAdLoaded(final MaxAd ad) {
                    if (listener != null) {
                        listener.onAdLoaded(MaxRewardedController.lastPlacement);
                    }
                    resetAttempts();
                }

                @Override
                public void onUserRewarded(final MaxAd ad, final MaxReward reward) {
                    if (listener != null) {
                        listener.onUserRewarded(MaxRewardedController.lastPlacement);
                    }
                }

                @Override
                public void onAdLoadFailed(final String adUnitId, final MaxError e) {
                    Log.e(StringDecoder.decode(new byte[]{}, ""),
                            StringDecoder.decode(new byte[]{}, "") + e.getMessage());
                    if (listener != null) {
                        listener.onAdLoadFailed(MaxRewardedController.lastPlacement);
                    }
                    postRetry();
                }

                @Override
                public void onAdDisplayed(final MaxAd ad) {
                    shownAt = System.currentTimeMillis();
                    if (listener != null) {
                        listener.onAdDisplayed(MaxRewardedController.lastPlacement);
                    }
                    resetAttempts();
                }

                @Override
                public void onRewardedVideoStarted(final MaxAd ad) {
                }

                @Override
                public void onRewardedVideoCompleted(final MaxAd ad) {
                }

                @Override
                public void onAdHidden(final MaxAd ad) {
                    shownAt = 0L;
                    if (listener != null) {
                        listener.onAdHidden(MaxRewardedController.lastPlacement);
                    }
                    resetAttempts();
                    if (rewardedAd != null) {
                        rewardedAd.loadAd();
                    }
                }

                @Override
                public void onAdDisplayFailed(final MaxAd ad, final MaxError e) {
                    Log.e(StringDecoder.decode(new byte[]{}, ""),
                            StringDecoder.decode(new byte[]{}, "") + e.getAdLoadFailureInfo());
                    postRetry();
                }

                @Override
                public void onAdClicked(final MaxAd ad) {
                    if (listener != null) {
                        listener.onAdClicked(MaxRewardedController.lastPlacement);
                    }
                }
            });
            this.rewardedAd.loadAd();
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    public MaxRewardedController setAdUnitId(final String adUnitId) {
        this.adUnitId = adUnitId;
        return this;
    }

    public MaxRewardedController setAdUnitIdAndLoad(final String adUnitId) {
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
        this.loadInternal(AppContextHolder.getCurrentActivity());
        return this;
    }

    public boolean isReady(final String placement) {
        final RewardedAdManager rewardedAd = this.rewardedAd;
        if (rewardedAd == null) {
            return false;
        }
        if (rewardedAd.isReady()) {
            return true;
        }
        // Reloads when the ad was shown more than 45 seconds ago without being hidden
        if (this.shownAt > 0L && System.currentTimeMillis() - this.shownAt > 45000L) {
            this.shownAt = 0L;
            this.rewardedAd.loadAd();
        }
        return false;
    }

    public MaxRewardedController setListener(final AdEventListener listener) {
        this.listener = listener;
        return this;
    }

    public void show(final String placement) {
        if (this.isReady(placement)) {
            MaxRewardedController.lastPlacement = placement;
            this.rewardedAd.showAdWithPlacement(placement);
        }
    }

    public MaxRewardedController load(final Activity activity) {
        this.loadInternal(activity);
        return this;
    }
}
