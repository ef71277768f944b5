// Stand-in base for AppLovin MAX's full-screen ads: a load answers at once (an empty unit id fails as an
// invalid request); a show opens the placeholder screen (the Google Mobile Ads stand-in's AdActivity)
// and reports displayed (with its revenue) when it opens, clicked on a tap, hidden when it closes. While
// the network has no fill (only the tests' TestNetwork switches that) every load fails with NO_FILL.
package com.applovin.mediation.ads;

import android.content.Context;
import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.mediation.MaxError;
import com.google.android.gms.ads.AdActivity;

abstract class FullScreenAd {
    static boolean noFill;
    final MaxAd ad;
    private final Context context;
    MaxAdListener listener;
    MaxAdRevenueListener revenueListener;
    private boolean ready;

    FullScreenAd(String adUnitId, MaxAdFormat format, Context context) {
        ad = new MaxAd(adUnitId, format);
        this.context = context;
    }

    public void setRevenueListener(MaxAdRevenueListener listener) { revenueListener = listener; }

    public boolean isReady() { return ready; }

    public void loadAd() {
        if (ad.getAdUnitId() == null || ad.getAdUnitId().isEmpty()) {
            if (listener != null) listener.onAdLoadFailed(ad.getAdUnitId(), new MaxError(MaxError.INVALID_AD_UNIT_ID, "Invalid ad unit id"));
        } else if (noFill) {
            if (listener != null) listener.onAdLoadFailed(ad.getAdUnitId(), new MaxError(MaxError.NO_FILL, "No fill"));
        } else {
            ready = true;
            if (listener != null) listener.onAdLoaded(ad);
        }
    }

    public void showAd() { showAd(null); }

    public void showAd(String placement) {
        if (!ready) {
            if (listener != null) listener.onAdDisplayFailed(ad, new MaxError(-24, "Ad not ready"));
            return;
        }
        ready = false;
        AdActivity.open(context, new AdActivity.Listener() {
            @Override public void onShown() {
                if (listener != null) listener.onAdDisplayed(ad);
                if (revenueListener != null) revenueListener.onAdRevenuePaid(ad);
                FullScreenAd.this.onShown();
            }

            @Override public void onClicked() { if (listener != null) listener.onAdClicked(ad); }

            @Override public void onDismissed() { if (listener != null) listener.onAdHidden(ad); }
        });
    }

    void onShown() {}

    public void destroy() {
        ready = false;
        listener = null;
    }
}
