// Stand-in for Google Mobile Ads' InterstitialAd: a load answers at once; show() opens the
// placeholder AdActivity.
package com.google.android.gms.ads.interstitial;

import android.app.Activity;
import android.content.Context;
import com.google.android.gms.ads.AdActivity;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;

public class InterstitialAd {
    private FullScreenContentCallback fullScreenContentCallback;

    protected InterstitialAd() {}

    /** An empty unit id fails as an invalid request; any other loads. */
    public static void load(Context context, String adUnitId, AdRequest request, InterstitialAdLoadCallback callback) {
        if (adUnitId == null || adUnitId.isEmpty()) {
            callback.onAdFailedToLoad(new LoadAdError(AdRequest.ERROR_CODE_INVALID_REQUEST));
        } else {
            callback.onAdLoaded(new InterstitialAd());
        }
    }

    public FullScreenContentCallback getFullScreenContentCallback() { return fullScreenContentCallback; }

    public void setFullScreenContentCallback(FullScreenContentCallback callback) { fullScreenContentCallback = callback; }

    /** Shown when the placeholder screen opens, clicked on a tap, dismissed when it closes. */
    public void show(Activity activity) {
        AdActivity.open(activity, new AdActivity.Listener() {
            @Override public void onShown() { if (fullScreenContentCallback != null) fullScreenContentCallback.onAdShowedFullScreenContent(); }

            @Override public void onClicked() { if (fullScreenContentCallback != null) fullScreenContentCallback.onAdClicked(); }

            @Override public void onDismissed() { if (fullScreenContentCallback != null) fullScreenContentCallback.onAdDismissedFullScreenContent(); }
        });
    }
}
