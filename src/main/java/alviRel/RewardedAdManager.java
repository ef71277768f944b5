/*
 * Wraps an AppLovin MAX rewarded ad so that each ad unit id gets one shared manager, which
 * getInstance builds on first request and keeps in a static map. The constructor installs its own
 * ad and revenue listeners on the MAX object. They forward every event to whatever listener the
 * caller has set through setRewardListener or setRevenueListener. For click, display, hide, reward
 * and revenue events they also hand the ad to AdRevenueTracker.reportRevenue. Callers set
 * listeners, call loadAd, check isReady, then call showAd or showAdWithPlacement.
 */
package alviRel;

import android.app.Activity;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.MaxReward;
import com.applovin.mediation.MaxRewardedAdListener;
import com.applovin.mediation.ads.MaxRewardedAd;

import ads.tracking.AdRevenueTracker;

import java.util.HashMap;
import java.util.Map;

public class RewardedAdManager {
    /**
     * Keyed by ad unit id; entries are never removed, so each manager and the activity it was
     * built with stay reachable from this static map for the life of the process.
     */
    private static final Map<String, RewardedAdManager> instances = new HashMap<>();
    /**
     * Null until setRewardListener is called; ad events that arrive while it is null are not
     * forwarded anywhere, though the tracker reporting below still runs.
     */
    private MaxRewardedAdListener rewardListener;
    private MaxAdRevenueListener revenueListener;
    private MaxRewardedAd rewardedAd;

    private RewardedAdManager(String adUnitId, Activity activity) {
        // The activity is used only here, so later getInstance calls that pass a different
        // activity for the same unit id keep the first one.
        rewardedAd = MaxRewardedAd.getInstance(adUnitId, activity);
        rewardedAd.setListener(new MaxRewardedAdListener() {
            @Override
            public void onAdClicked(MaxAd ad) {
                if (rewardListener != null) {
                    rewardListener.onAdClicked(ad);
                }
                // The caller's listener is invoked first and the tracker second, so a listener
                // that throws stops the report for that event.
                AdRevenueTracker.reportRevenue(codec.StringDecoder.decode(new byte[]{}, ""), codec.StringDecoder.decode(new byte[]{}, ""), ad);
            }

            @Override
            public void onAdDisplayFailed(MaxAd ad, MaxError error) {
                if (rewardListener != null) {
                    rewardListener.onAdDisplayFailed(ad, error);
                }
            }

            @Override
            public void onAdDisplayed(MaxAd ad) {
                if (rewardListener != null) {
                    rewardListener.onAdDisplayed(ad);
                }
                AdRevenueTracker.reportRevenue(codec.StringDecoder.decode(new byte[]{}, ""), codec.StringDecoder.decode(new byte[]{}, ""), ad);
            }

            @Override
            public void onAdHidden(MaxAd ad) {
                if (rewardListener != null) {
                    rewardListener.onAdHidden(ad);
                }
                AdRevenueTracker.reportRevenue(codec.StringDecoder.decode(new byte[]{}, ""), codec.StringDecoder.decode(new byte[]{}, ""), ad);
            }

            @Override
            public void onAdLoadFailed(String adUnitId, MaxError error) {
                if (rewardListener != null) {
                    rewardListener.onAdLoadFailed(adUnitId, error);
                }
            }

            @Override
            public void onAdLoaded(MaxAd ad) {
                if (rewardListener != null) {
                    rewardListener.onAdLoaded(ad);
                }
            }

            @Override
            public void onRewardedVideoCompleted(MaxAd ad) {
                if (rewardListener != null) {
                    rewardListener.onRewardedVideoCompleted(ad);
                }
            }

            @Override
            public void onRewardedVideoStarted(MaxAd ad) {
                if (rewardListener != null) {
                    rewardListener.onRewardedVideoStarted(ad);
                }
            }

            @Override
            public void onUserRewarded(MaxAd ad, MaxReward reward) {
                if (rewardListener != null) {
                    rewardListener.onUserRewarded(ad, reward);
                }
                AdRevenueTracker.reportRevenue(codec.StringDecoder.decode(new byte[]{}, ""), codec.StringDecoder.decode(new byte[]{}, ""), ad);
            }
        });
        // Revenue events arrive on a separate MAX listener; they are forwarded to revenueListener
        // and then reported to the tracker in the same order as the ad events above.
        rewardedAd.setRevenueListener(new MaxAdRevenueListener() {
            @Override
            public void onAdRevenuePaid(MaxAd ad) {
                if (revenueListener != null) {
                    revenueListener.onAdRevenuePaid(ad);
                }
                AdRevenueTracker.reportRevenue(codec.StringDecoder.decode(new byte[]{}, ""), codec.StringDecoder.decode(new byte[]{}, ""), ad);
            }
        });
    }

    /**
     * Returns the cached manager for adUnitId or builds and stores a new one; the lookup and the
     * insert are not synchronized.
     */
    public static RewardedAdManager getInstance(String adUnitId, Activity activity) {
        Map<String, RewardedAdManager> map = instances;
        RewardedAdManager instance = map.get(adUnitId);
        if (instance != null) {
            return instance;
        }
        RewardedAdManager newInstance = new RewardedAdManager(adUnitId, activity);
        map.put(adUnitId, newInstance);
        return newInstance;
    }

    public boolean isReady() {
        return rewardedAd.isReady();
    }

    public void loadAd() {
        rewardedAd.loadAd();
    }

    /**
     * Replaces any earlier listener; passing null stops ad events from being forwarded but leaves
     * the tracker reporting in place.
     */
    public void setRewardListener(MaxRewardedAdListener listener) {
        this.rewardListener = listener;
    }

    public void setRevenueListener(MaxAdRevenueListener listener) {
        this.revenueListener = listener;
    }

    public void showAd() {
        rewardedAd.showAd();
    }

    /**
     * Hands the placement name to MAX along with the show call; apart from that it behaves like
     * showAd.
     */
    public void showAdWithPlacement(String placement) {
        rewardedAd.showAd(placement);
    }
}
