// Stand-in for AppLovin MAX's MaxNativeAdLoader: a load answers at once; render() fills the view
// with plain placeholder assets, the title naming the unit.
package com.applovin.mediation.nativeAds;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxError;

public class MaxNativeAdLoader {
    private final String adUnitId;
    private MaxNativeAdListener listener;

    public MaxNativeAdLoader(String adUnitId, Context context) { this.adUnitId = adUnitId; }

    public void setNativeAdListener(MaxNativeAdListener listener) { this.listener = listener; }

    /** An empty unit id fails; any other loads (the view is rendered later, so none is passed). */
    public void loadAd() {
        if (adUnitId == null || adUnitId.isEmpty()) {
            listener.onNativeAdLoadFailed(adUnitId, new MaxError(MaxError.INVALID_AD_UNIT_ID, "Invalid ad unit id"));
        } else {
            listener.onNativeAdLoaded(null, new MaxAd(adUnitId));
        }
    }

    /** A tap on any filled asset view is a click. */
    public boolean render(MaxNativeAdView view, MaxAd ad) {
        if (view.getTitleTextView() != null) view.getTitleTextView().setText("Test ad " + ad.getAdUnitId());
        if (view.getBodyTextView() != null) view.getBodyTextView().setText("Placeholder ad");
        if (view.getCallToActionButton() != null) view.getCallToActionButton().setText("Open");
        if (view.getIconImageView() != null) view.getIconImageView().setImageDrawable(new ColorDrawable(Color.GRAY));
        if (view.getMediaContentViewGroup() != null) view.getMediaContentViewGroup().setBackground(new ColorDrawable(Color.LTGRAY));
        View[] assets = {view.getTitleTextView(), view.getBodyTextView(), view.getCallToActionButton(), view.getIconImageView(), view.getMediaContentViewGroup()};
        for (View v : assets) {
            if (v != null) v.setOnClickListener(x -> listener.onNativeAdClicked(ad));
        }
        return true;
    }
}
