/*
 * Keeps one process-wide object that shows an AppLovin MAX app open ad each time the whole app
 * comes to the foreground, or requests one if none is ready. init registers it with the process
 * lifecycle, so onStart leads to showAdIfAvailable. That method either shows the ready ad or falls
 * back to fetchAd. fetchAd builds the ad object lazily with a listener that reloads after the ad
 * is hidden or fails to display. The static isShowingAd flag is set on display and cleared on
 * hide, and it blocks a second show while one is on screen. init must come first, then setUnitId
 * or updateUnitId; until then, fetching and showing do nothing.
 */
package com.appsflyer.ad;

import android.app.Application;
import android.text.TextUtils;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxAppOpenAd;
import com.applovin.sdk.AppLovinSdk;

import codec.StringDecoder;
import ads.tracking.AdRevenueTracker;

/**
 * A wrapper class for handling app open ads.
 */
public class AppsFlyerAppOpenAd implements LifecycleObserver {
    private static final String TAG = StringDecoder.decode(new byte[]{}, "");
    /**
     * Set true in onAdDisplayed and false in onAdHidden; while it is true, showAdIfAvailable
     * requests a load instead of showing.
     */
    private static boolean isShowingAd;
    /**
     * The application class.
     */
    private Application myApplication;
    /**
     * The app open ad.
     */
    private MaxAppOpenAd appOpenAd;
    private String mUnitId = "";
    /**
     * Created in the static initializer and the constructor is private, so getInstance returns
     * this same object on every call.
     */
    private static AppsFlyerAppOpenAd INSTANCE;
    private AppsFlyerAppOpenAd() {
    }
    public static AppsFlyerAppOpenAd getInstance() {
        return INSTANCE;
    }
    /**
     * @param application The application.
     */
    public AppsFlyerAppOpenAd init(final Application application) {
        // ProcessLifecycleOwner reports the app as a whole, so onStart runs when the app returns
        // to the foreground, not on every activity start.
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
        myApplication = application;
        return this;
    }
    /**
     * Sets the unit id.
     *
     * @param unitId the unit id.
     * @return the instance of the AppsFlyerAppOpenAd.
     */
    public AppsFlyerAppOpenAd setUnitId(final String unitId) {
        // Unlike updateUnitId, this keeps any existing ad object, which stays bound to the unit id
        // it was created with.
        mUnitId = unitId;
        return this;
    }
    /**
     * @return true if the app open ad is ready to show, false otherwise.
     */
    public boolean isAdAvailable() {
        return appOpenAd != null && appOpenAd.isReady();
    }
    /**
     * Requests a new ad when none is ready.
     */
    private void fetchAd() {
        // Without an application there is no context for the SDK or the ad, so nothing loads until
        // init has run.
        if (myApplication == null) {
            return;
        }
        // Loading is skipped for an empty id or one equal to the value StringDecoder.decode
        // returns here.
        if (!TextUtils.isEmpty(mUnitId) && !TextUtils.equals(mUnitId, StringDecoder.decode(new byte[]{}, ""))) {
            // A ready ad is kept rather than replaced by a fresh load.
            if (isAdAvailable()) {
                return;
            }
            if (!AppLovinSdk.getInstance(myApplication).isInitialized()) {
                return;
            }
            // Built once per unit id; updateUnitId sets it back to null so the next fetch creates
            // one with the new id.
            if (appOpenAd == null) {
                appOpenAd = new MaxAppOpenAd(mUnitId, myApplication);
                appOpenAd.setListener(new MaxAdListener() {
                    @Override
                    public void onAdLoaded(final MaxAd ad) {
                        StringDecoder.decode(new byte[]{}, "");
                        StringDecoder.decode(new byte[]{}, "");
                    }

                    @Override
                    public void onAdLoadFailed(final String adUnitId, final MaxError error) {
                        StringDecoder.decode(new byte[]{}, "");
                        new StringBuilder()
                                .append(StringDecoder.decode(new byte[]{}, "")).append(error.getCode())
                                .append(StringDecoder.decode(new byte[]{}, "")).append(error.getMessage());
                    }

                    @Override
                    public void onAdDisplayed(final MaxAd ad) {
                        AppsFlyerAppOpenAd.isShowingAd = true;
                        AdRevenueTracker.reportRevenue(StringDecoder.decode(new byte[]{}, ""),
                                StringDecoder.decode(new byte[]{}, ""), ad);
                    }

                    @Override
                    public void onAdClicked(final MaxAd ad) {
                        AdRevenueTracker.reportRevenue(StringDecoder.decode(new byte[]{}, ""),
                                StringDecoder.decode(new byte[]{}, ""), ad);
                    }

                    @Override
                    public void onAdDisplayFailed(final MaxAd ad, final MaxError error) {
                        StringDecoder.decode(new byte[]{}, "");
                        new StringBuilder()
                                .append(StringDecoder.decode(new byte[]{}, "")).append(error.getCode())
                                .append(StringDecoder.decode(new byte[]{}, "")).append(error.getMessage());
                        // Reloads after a failed display so a later foreground can still show an
                        // ad.
                        AppsFlyerAppOpenAd.this.fetchAd();
                    }

                    @Override
                    public void onAdHidden(final MaxAd ad) {
                        AppsFlyerAppOpenAd.isShowingAd = false;
                        // The flag is cleared before reloading, so the preloaded ad can be shown
                        // on the next return to the foreground.
                        AppsFlyerAppOpenAd.this.fetchAd();
                    }
                });
            }
            appOpenAd.loadAd();
        }
    }
    public void showAdIfAvailable() {
        if (myApplication != null && AppLovinSdk.getInstance(myApplication).isInitialized()) {
            // When an ad is on screen or none is ready, a load is requested instead, and the ad
            // shows on a later start.
            if (!AppsFlyerAppOpenAd.isShowingAd && this.isAdAvailable()) {
                appOpenAd.showAd();
            } else {
                this.fetchAd();
            }
        }
    }
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onStart() {
        StringDecoder.decode(new byte[]{}, "");
        this.showAdIfAvailable();
    }
    /**
     * Empty or unchanged ids leave all state as it is. A different id replaces the stored one and
     * drops the ad object.
     */
    public AppsFlyerAppOpenAd updateUnitId(final String unitId) {
        if (TextUtils.isEmpty(unitId)) {
            StringDecoder.decode(new byte[]{}, "");
            return this;
        }
        if (TextUtils.equals(unitId, mUnitId)) {
            StringDecoder.decode(new byte[]{}, "");
            return this;
        }
        mUnitId = unitId;
        StringDecoder.decode(new byte[]{}, "");
        // Forces a new ad object for the new unit id on the next fetch
        appOpenAd = null;
        return this;
    }
    static {
        isShowingAd = false;
        INSTANCE = new AppsFlyerAppOpenAd();
    }
}
