// Stand-in for AppLovin MAX's banner MaxAdView: an empty view that loads at once (an empty unit id fails as
// an invalid request) and is displayed when loaded.
package com.applovin.mediation.ads;

import android.app.Activity;
import android.widget.FrameLayout;
import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.mediation.MaxAdViewAdListener;
import com.applovin.mediation.MaxError;

public class MaxAdView extends FrameLayout {
    private final MaxAd ad;
    private MaxAdViewAdListener listener;
    private MaxAdRevenueListener revenueListener;
    private boolean autoRefresh = true;

    public MaxAdView(String adUnitId, Activity activity) {
        super(activity);
        ad = new MaxAd(adUnitId, MaxAdFormat.BANNER);
    }

    public void setListener(MaxAdViewAdListener listener) { this.listener = listener; }

    public void setRevenueListener(MaxAdRevenueListener listener) { revenueListener = listener; }

    public void loadAd() {
        if (listener == null) return;
        if (ad.getAdUnitId() == null || ad.getAdUnitId().isEmpty()) {
            listener.onAdLoadFailed(ad.getAdUnitId(), new MaxError(MaxError.INVALID_AD_UNIT_ID, "Invalid ad unit id"));
            return;
        }
        listener.onAdLoaded(ad);
        listener.onAdDisplayed(ad);
        if (revenueListener != null) revenueListener.onAdRevenuePaid(ad);
    }

    public void startAutoRefresh() { autoRefresh = true; }

    public void stopAutoRefresh() { autoRefresh = false; }

    /** Releases the view: it loads and reports nothing after this. */
    public void destroy() {
        listener = null;
        revenueListener = null;
    }
}
