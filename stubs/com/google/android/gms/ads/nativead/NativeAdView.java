// Stand-in for Google Mobile Ads' NativeAdView: a tap on a registered asset view is a click.
package com.google.android.gms.ads.nativead;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

public class NativeAdView extends FrameLayout {
    private MediaView mediaView;
    private View iconView;
    private View headlineView;
    private View bodyView;
    private View callToActionView;
    private NativeAd nativeAd;

    public NativeAdView(Context context) { super(context); }

    public NativeAdView(Context context, AttributeSet attrs) { super(context, attrs); }

    public MediaView getMediaView() { return mediaView; }

    public void setMediaView(MediaView view) { mediaView = view; }

    public View getIconView() { return iconView; }

    public void setIconView(View view) { iconView = view; }

    public View getHeadlineView() { return headlineView; }

    public void setHeadlineView(View view) { headlineView = view; }

    public View getBodyView() { return bodyView; }

    public void setBodyView(View view) { bodyView = view; }

    public View getCallToActionView() { return callToActionView; }

    public void setCallToActionView(View view) { callToActionView = view; }

    public NativeAd getNativeAd() { return nativeAd; }

    /**
     * Only clicks are tracked here, through click listeners on asset views set beforehand; the
     * real NativeAdView also records impressions.
     */
    public void setNativeAd(NativeAd ad) {
        nativeAd = ad;
        for (View v : new View[] {mediaView, iconView, headlineView, bodyView, callToActionView}) {
            if (v != null) v.setOnClickListener(x -> ad.recordClick());
        }
    }
}
