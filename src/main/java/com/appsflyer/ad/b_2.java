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

public class b_2 {
    private static String g;
    private static final b_2 h;
    public static String i;
    private RewardedAdManager b_5;
    private String a = "";
    private int c = 0;
    private long d = 0L;
    private AdEventListener e = null;
    private final Runnable f = new Runnable() {
        @Override
        public void run() {
            if (b_2.b(b_2.this) != null) {
                b_2.b(b_2.this).loadAd();
            }
        }
    };

    static {
        b_2.g = "";
        b_2.g = StringDecoder.decode(new byte[]{}, "");
        h = new b_2();
        b_2.i = "";
    }

    private b_2() {
    }

    public static long a(final b_2 rewarded, final long shownAtMillis) {
        rewarded.d = shownAtMillis;
        return shownAtMillis;
    }

    public static RewardedAdManager b(final b_2 rewarded) {
        return rewarded.b_5;
    }

    private void c() {
        this.c = 0;
    }

    public static void d(final b_2 rewarded) {
        rewarded.l();
    }

    public static b_2 h() {
        return b_2.h;
    }

    public static AdEventListener i(final b_2 rewarded) {
        return rewarded.e;
    }

    public static void k(final b_2 rewarded) {
        rewarded.c();
    }

    /**
     * Schedules a reload with exponential backoff, capped at 2^9 seconds.
     */
    private void l() {
        if (this.c > 9) {
            this.c = 9;
        }
        final int delayMillis = (int)Math.pow(2.0, this.c) * 1000;
        AppContextHolder.getHandler().postDelayed(this.f, delayMillis);
        ++this.c;
    }

    private void n(final Activity activity) {
        try {
            if (TextUtils.isEmpty(this.a)) {
                Log.e(b_2.g, StringDecoder.decode(new byte[]{}, ""));
                return;
            }
            if (TextUtils.equals(this.a, StringDecoder.decode(new byte[]{}, ""))) {
                Log.e(b_2.g, StringDecoder.decode(new byte[]{}, ""));
                return;
            }
            if (activity == null || activity.isFinishing()) {
                Log.e(b_2.g, StringDecoder.decode(new byte[]{}, ""));
                return;
            }
            (this.b_5 = RewardedAdManager.getInstance(this.a, activity)).setRewardListener(new MaxRewardedAdListener() {
                @Override
                public void onAdLoaded(final MaxAd ad) {
                    if (b_2.i(b_2.this) != null) {
                        b_2.i(b_2.this).onAdLoaded(b_2.i);
                    }
                    b_2.k(b_2.this);
                }

                @Override
                public void onUserRewarded(final MaxAd ad, final MaxReward reward) {
                    if (b_2.i(b_2.this) != null) {
                        b_2.i(b_2.this).onUserRewarded(b_2.i);
                    }
                }

                @Override
                public void onAdLoadFailed(final String adUnitId, final MaxError e) {
                    Log.e(StringDecoder.decode(new byte[]{}, ""),
                            StringDecoder.decode(new byte[]{}, "") + e.getMessage());
                    if (b_2.i(b_2.this) != null) {
                        b_2.i(b_2.this).onAdLoadFailed(b_2.i);
                    }
                    b_2.d(b_2.this);
                }

                @Override
                public void onAdDisplayed(final MaxAd ad) {
                    b_2.a(b_2.this, System.currentTimeMillis());
                    if (b_2.i(b_2.this) != null) {
                        b_2.i(b_2.this).onAdDisplayed(b_2.i);
                    }
                    b_2.k(b_2.this);
                }

                @Override
                public void onRewardedVideoStarted(final MaxAd ad) {
                }

                @Override
                public void onRewardedVideoCompleted(final MaxAd ad) {
                }

                @Override
                public void onAdHidden(final MaxAd ad) {
                    b_2.a(b_2.this, 0L);
                    if (b_2.i(b_2.this) != null) {
                        b_2.i(b_2.this).onAdHidden(b_2.i);
                    }
                    b_2.k(b_2.this);
                    if (b_2.b(b_2.this) != null) {
                        b_2.b(b_2.this).loadAd();
                    }
                }

                @Override
                public void onAdDisplayFailed(final MaxAd ad, final MaxError e) {
                    Log.e(StringDecoder.decode(new byte[]{}, ""),
                            StringDecoder.decode(new byte[]{}, "") + e.getAdLoadFailureInfo());
                    b_2.d(b_2.this);
                }

                @Override
                public void onAdClicked(final MaxAd ad) {
                    if (b_2.i(b_2.this) != null) {
                        b_2.i(b_2.this).onAdClicked(b_2.i);
                    }
                }
            });
            this.b_5.loadAd();
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    public b_2 e(final String adUnitId) {
        this.a = adUnitId;
        return this;
    }

    public b_2 f(final String adUnitId) {
        if (TextUtils.isEmpty(adUnitId)) {
            StringDecoder.decode(new byte[]{}, "");
            return this;
        }
        if (TextUtils.equals(adUnitId, this.a)) {
            StringDecoder.decode(new byte[]{}, "");
            return this;
        }
        this.a = adUnitId;
        StringDecoder.decode(new byte[]{}, "");
        this.n(AppContextHolder.getCurrentActivity());
        return this;
    }

    public boolean g(final String placement) {
        final RewardedAdManager rewardedAd = this.b_5;
        if (rewardedAd == null) {
            return false;
        }
        if (rewardedAd.isReady()) {
            return true;
        }
        // Reloads when the ad was shown more than 45 seconds ago without being hidden
        if (this.d > 0L && System.currentTimeMillis() - this.d > 45000L) {
            this.d = 0L;
            this.b_5.loadAd();
        }
        return false;
    }

    public b_2 j(final AdEventListener listener) {
        this.e = listener;
        return this;
    }

    public void m(final String placement) {
        if (this.g(placement)) {
            b_2.i = placement;
            this.b_5.showAdWithPlacement(placement);
        }
    }

    public b_2 o(final Activity activity) {
        this.n(activity);
        return this;
    }
}
