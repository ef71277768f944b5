// Stand-in for Google Mobile Ads' NativeAd: plain placeholder assets, the headline naming the unit.
package com.google.android.gms.ads.nativead;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.MediaContent;

public class NativeAd {
    public interface OnNativeAdLoadedListener {
        void onNativeAdLoaded(NativeAd ad);
    }

    public abstract static class Image {
        public abstract Drawable getDrawable();
    }

    private final String adUnitId;
    private final AdListener listener;
    private final MediaContent mediaContent = new MediaContent(new ColorDrawable(Color.LTGRAY));
    private final Image icon = new Image() {
        @Override public Drawable getDrawable() { return new ColorDrawable(Color.GRAY); }
    };

    public NativeAd(String adUnitId, AdListener listener) {
        this.adUnitId = adUnitId;
        this.listener = listener;
    }

    public String getHeadline() { return "Test ad " + adUnitId; }

    public String getBody() { return "Placeholder ad"; }

    public String getCallToAction() { return "Open"; }

    public Image getIcon() { return icon; }

    public MediaContent getMediaContent() { return mediaContent; }

    /** A tap on a registered asset view: clicked, then the ad's landing page opens. */
    void recordClick() {
        listener.onAdClicked();
        listener.onAdOpened();
    }
}
