package com.appsflyer.ad;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdViewAdListener;
import com.applovin.mediation.MaxError;

import core.AppContextHolder;
import events.AdEventListener;
import alviRel.BannerAdWrapper;
import codec.StringDecoder;

public class a_2 {
    private static BannerAdWrapper j;
    private static String h;
    private static final a_2 i;
    private int e;
    private int f;
    private Activity a = null;
    private ViewGroup b_5 = null;
    private AdEventListener c = null;
    private String d = "";
    private boolean g = false;
    private final Application.ActivityLifecycleCallbacks l = new Application.ActivityLifecycleCallbacks() {
        @Override
        public void onActivityDestroyed(final Activity activity) {
            if (activity != a_2.this.a) {
                return;
            }
            if (a_2.j != null) {
                a_2.j.destroy();
            }
            a_2.j = null;
            a_2.this.a = null;
            a_2.this.b_5 = null;
        }

        @Override
        public void onActivityCreated(final Activity activity, final Bundle savedInstanceState) {
        }

        @Override
        public void onActivityStarted(final Activity activity) {
        }

        @Override
        public void onActivityResumed(final Activity activity) {
        }

        @Override
        public void onActivityPaused(final Activity activity) {
        }

        @Override
        public void onActivityStopped(final Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(final Activity activity, final Bundle outState) {
        }
    };

    static {
        h = "";
        h = StringDecoder.decode(new byte[]{}, "");
        i = new a_2();
    }

    private a_2() {
    }

    public static AdEventListener b(final a_2 banner) {
        return banner.c;
    }

    public static boolean d(final a_2 banner, final boolean failed) {
        banner.g = failed;
        return failed;
    }

    private boolean f() {
        return this.a != null;
    }

    private void g() {
        if (TextUtils.isEmpty(this.d)) {
            Log.e(a_2.h, StringDecoder.decode(new byte[]{}, ""));
            return;
        }
        if (TextUtils.equals(this.d, StringDecoder.decode(new byte[]{}, ""))) {
            Log.e(a_2.h, StringDecoder.decode(new byte[]{}, ""));
            return;
        }
        final Activity activity = this.a;
        if (activity == null || activity.isFinishing()) {
            Log.e(a_2.h, StringDecoder.decode(new byte[]{}, ""));
            return;
        }
        this.g = false;
        if (a_2.j != null) {
            return;
        }
        (a_2.j = new BannerAdWrapper(this.d, this.a)).setAdListener(new MaxAdViewAdListener() {
            @Override
            public void onAdDisplayed(final MaxAd ad) {
                if (a_2.b(a_2.this) != null) {
                    a_2.b(a_2.this).onAdDisplayed("");
                }
            }

            @Override
            public void onAdDisplayFailed(final MaxAd ad, final MaxError e) {
            }

            @Override
            public void onAdLoadFailed(final String adUnitId, final MaxError e) {
                a_2.d(a_2.this, true);
                Log.e(StringDecoder.decode(new byte[]{}, ""),
                        StringDecoder.decode(new byte[]{}, "") + e.getAdLoadFailureInfo());
                if (a_2.b(a_2.this) != null) {
                    a_2.b(a_2.this).onAdLoadFailed("");
                }
            }

            @Override
            public void onAdLoaded(final MaxAd ad) {
                if (a_2.b(a_2.this) != null) {
                    a_2.b(a_2.this).onAdLoaded("");
                }
            }

            @Override
            public void onAdCollapsed(final MaxAd ad) {
            }

            @Override
            public void onAdClicked(final MaxAd ad) {
                if (a_2.b(a_2.this) != null) {
                    a_2.b(a_2.this).onAdClicked("");
                }
            }

            @Override
            public void onAdExpanded(final MaxAd ad) {
            }

            @Override
            public void onAdHidden(final MaxAd ad) {
                if (a_2.b(a_2.this) != null) {
                    a_2.b(a_2.this).onAdHidden("");
                }
            }
        });
        a_2.j.loadAd();
    }

    public static a_2 h() {
        return a_2.i;
    }

    public a_2 a(final AdEventListener listener) {
        this.c = listener;
        return this;
    }

    public void c(final Activity activity, final ViewGroup container) {
        if (activity != this.a && a_2.j != null) {
            a_2.j.destroy();
            a_2.j = null;
        }
        activity.getApplication().unregisterActivityLifecycleCallbacks(this.l);
        activity.getApplication().registerActivityLifecycleCallbacks(this.l);
        this.a = activity;
        this.b_5 = container;
        this.g();
        final DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        this.e = metrics.widthPixels;
        // Banner height follows a 6.4:1 width-to-height ratio
        this.f = (int)(this.e / 6.4f);
    }

    public a_2 e(final String adUnitId) {
        this.d = adUnitId;
        return this;
    }

    public void i(final int i) {
        if (this.g) {
            this.k();
            return;
        }
        if (a_2.j == null || !this.f()) {
            return;
        }
        if (a_2.j.getView().getParent() != null) {
            return;
        }
        final ViewGroup container = this.b_5;
        if (container != null) {
            if (container instanceof FrameLayout) {
                final FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(this.e, this.f, 80);
                this.b_5.addView(a_2.j.getView(), lp);
            }
            else if (container instanceof RelativeLayout) {
                final RelativeLayout.LayoutParams lp2 = new RelativeLayout.LayoutParams(this.e, this.f);
                lp2.addRule(12);
                this.b_5.addView(a_2.j.getView(), lp2);
            }
            else {
                final FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(this.e, this.f);
                lp.bottomMargin = 0;
                lp.gravity = 81;
                this.a.addContentView(a_2.j.getView(), lp);
            }
        }
        else {
            final FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(this.e, this.f);
            lp.bottomMargin = 0;
            lp.gravity = 81;
            this.a.addContentView(a_2.j.getView(), lp);
        }
        a_2.j.startAutoRefresh();
    }

    public a_2 j(final String adUnitId) {
        if (TextUtils.isEmpty(adUnitId)) {
            StringDecoder.decode(new byte[]{}, "");
            return this;
        }
        if (TextUtils.equals(adUnitId, this.d)) {
            StringDecoder.decode(new byte[]{}, "");
            return this;
        }
        this.d = adUnitId;
        StringDecoder.decode(new byte[]{}, "");
        AppContextHolder.getHandler().post(new Runnable() {
            @Override
            public void run() {
                a_2.this.k();
            }
        });
        return this;
    }

    public void k() {
        final BannerAdWrapper bannerAd = a_2.j;
        if (bannerAd != null) {
            bannerAd.destroy();
        }
        a_2.j = null;
        if (this.f()) {
            this.g();
        }
    }
}
