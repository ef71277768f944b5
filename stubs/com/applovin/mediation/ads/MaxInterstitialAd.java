// Stand-in for AppLovin MAX's MaxInterstitialAd: a load answers at once; showAd() opens the
// placeholder screen (the Google Mobile Ads stand-in's AdActivity).
package com.applovin.mediation.ads;

import android.app.Activity;
import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;
import com.google.android.gms.ads.AdActivity;

public class MaxInterstitialAd {
    private final MaxAd ad;
    private final Activity activity;
    private MaxAdListener listener;
    private boolean ready;

    public MaxInterstitialAd(String adUnitId, Activity activity) {
        ad = new MaxAd(adUnitId);
        this.activity = activity;
    }

    public void setListener(MaxAdListener listener) { this.listener = listener; }

    /** An empty unit id fails; any other loads. */
    public void loadAd() {
        if (ad.getAdUnitId() == null || ad.getAdUnitId().isEmpty()) {
            listener.onAdLoadFailed(ad.getAdUnitId(), new MaxError(MaxError.INVALID_AD_UNIT_ID, "Invalid ad unit id"));
        } else {
            ready = true;
            listener.onAdLoaded(ad);
        }
    }

    public boolean isReady() { return ready; }

    /** Displayed when the placeholder screen opens, clicked on a tap, hidden when it closes. */
    public void showAd() {
        ready = false;
        AdActivity.open(activity, new AdActivity.Listener() {
            @Override public void onShown() { if (listener != null) listener.onAdDisplayed(ad); }

            @Override public void onClicked() { if (listener != null) listener.onAdClicked(ad); }

            @Override public void onDismissed() { if (listener != null) listener.onAdHidden(ad); }
        });
    }

    public void destroy() {
        ready = false;
        listener = null;
    }
}
