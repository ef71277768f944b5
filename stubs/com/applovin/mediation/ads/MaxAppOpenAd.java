// Stand-in for AppLovin MAX's MaxAppOpenAd (see FullScreenAd).
package com.applovin.mediation.ads;

import android.content.Context;
import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.MaxAdListener;

/**
 * Loads answer at once, with no network request as in MAX.
 */
public class MaxAppOpenAd extends FullScreenAd {
    public MaxAppOpenAd(String adUnitId, Context context) { super(adUnitId, MaxAdFormat.APP_OPEN, context); }

    public void setListener(MaxAdListener listener) { this.listener = listener; }
}
