// Stand-in for AppLovin MAX's MaxInterstitialAd (see FullScreenAd).
package com.applovin.mediation.ads;

import android.app.Activity;
import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.MaxAdListener;

/**
 * Shows open a placeholder screen instead of a served creative.
 */
public class MaxInterstitialAd extends FullScreenAd {
    public MaxInterstitialAd(String adUnitId, Activity activity) { super(adUnitId, MaxAdFormat.INTERSTITIAL, activity); }

    public void setListener(MaxAdListener listener) { this.listener = listener; }
}
