// Stand-in for AppLovin MAX's MaxRewardedAd (see FullScreenAd): a shown ad plays through and rewards.
package com.applovin.mediation.ads;

import android.app.Activity;
import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.MaxReward;
import com.applovin.mediation.MaxRewardedAdListener;
import java.util.HashMap;
import java.util.Map;

public class MaxRewardedAd extends FullScreenAd {
    private static final Map<String, MaxRewardedAd> INSTANCES = new HashMap<>();

    private MaxRewardedAd(String adUnitId, Activity activity) { super(adUnitId, MaxAdFormat.REWARDED, activity); }

    public static synchronized MaxRewardedAd getInstance(String adUnitId, Activity activity) {
        MaxRewardedAd ad = INSTANCES.get(adUnitId);
        if (ad == null) INSTANCES.put(adUnitId, ad = new MaxRewardedAd(adUnitId, activity));
        return ad;
    }

    public void setListener(MaxRewardedAdListener listener) { this.listener = listener; }

    /**
     * Starts, completes and rewards (amount 1, labelled reward) the moment the ad shows, where MAX
     * reports these as playback goes on.
     */
    @Override
    void onShown() {
        MaxRewardedAdListener rewarded = (MaxRewardedAdListener) listener;
        if (rewarded == null) return;
        rewarded.onRewardedVideoStarted(ad);
        rewarded.onRewardedVideoCompleted(ad);
        rewarded.onUserRewarded(ad, new MaxReward("reward", 1));
    }
}
