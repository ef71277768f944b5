// Stand-in base for AppLovin MAX's full-screen ads: a load answers at once (an empty unit id fails as an
// invalid request); a show reports displayed, then hidden, on the main thread.
package com.applovin.mediation.ads;

import android.os.Handler;
import android.os.Looper;
import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.mediation.MaxError;

abstract class FullScreenAd {
    final MaxAd ad;
    MaxAdListener listener;
    MaxAdRevenueListener revenueListener;
    private boolean ready;

    FullScreenAd(String adUnitId, MaxAdFormat format) { ad = new MaxAd(adUnitId, format); }

    public void setRevenueListener(MaxAdRevenueListener listener) { revenueListener = listener; }

    public boolean isReady() { return ready; }

    public void loadAd() {
        if (ad.getAdUnitId() == null || ad.getAdUnitId().isEmpty()) {
            if (listener != null) listener.onAdLoadFailed(ad.getAdUnitId(), new MaxError(MaxError.INVALID_AD_UNIT_ID, "Invalid ad unit id"));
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
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) listener.onAdDisplayed(ad);
            if (revenueListener != null) revenueListener.onAdRevenuePaid(ad);
            onShown();
            if (listener != null) listener.onAdHidden(ad);
        });
    }

    void onShown() {}
}
