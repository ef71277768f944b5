/*
 * Wraps one MAX interstitial ad. It forwards the ad's load, show, hide and failure events, and its
 * revenue events, to listeners that can be replaced at any time. Display, hide, click and
 * paid-revenue events are also reported to AdRevenueTracker. The constructor builds the ad and
 * installs its forwarding listeners once; setAdListener and setRevenueListener only replace the
 * fields those listeners read. loadAd, isReady and both show methods delegate straight to the SDK
 * ad without checks of their own.
 */
package alviRel;

import android.app.Activity;

import ads.tracking.AdRevenueTracker;

import codec.StringDecoder;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxInterstitialAd;

/**
 * {@link MaxInterstitialAd} 的封装类，提供广告加载/展示功能。
 */
public class InterstitialAdWrapper {
    /**
     * Created in the constructor and never replaced. Every method uses it without a null check.
     */
    private MaxInterstitialAd interstitialAd;
    private MaxAdListener adListener;
    private MaxAdRevenueListener revenueListener;

    public InterstitialAdWrapper(String adUnitId, Activity activity) {
        interstitialAd = new MaxInterstitialAd(adUnitId, activity);

        // 设置广告监听器
        interstitialAd.setListener(new MaxAdListener() {
            @Override
            public void onAdLoaded(MaxAd ad) {
                if (adListener != null) {
                    adListener.onAdLoaded(ad);
                }
            }

            @Override
            public void onAdDisplayed(MaxAd ad) {
                if (adListener != null) {
                    adListener.onAdDisplayed(ad);
                }
                // Runs after forwarding. Because onAdHidden and onAdClicked make the same call,
                // one shown ad is reported at display, again at hide, and again for each click.
                AdRevenueTracker.reportRevenue(StringDecoder.decode(new byte[]{},""), StringDecoder.decode(new byte[]{},""), ad);
            }

            @Override
            public void onAdHidden(MaxAd ad) {
                if (adListener != null) {
                    adListener.onAdHidden(ad);
                }

                AdRevenueTracker.reportRevenue(StringDecoder.decode(new byte[]{},""), StringDecoder.decode(new byte[]{},""), ad);
            }

            @Override
            public void onAdClicked(MaxAd ad) {
                if (adListener != null) {
                    adListener.onAdClicked(ad);
                }
                AdRevenueTracker.reportRevenue(StringDecoder.decode(new byte[]{},""), StringDecoder.decode(new byte[]{},""), ad);
            }

            @Override
            public void onAdLoadFailed(String adUnitId, MaxError error) {
                // Failures are only forwarded and not reported to the tracker, so a failed load or
                // show sends nothing there.
                if (adListener != null) {
                    adListener.onAdLoadFailed(adUnitId, error);
                }
            }

            @Override
            public void onAdDisplayFailed(MaxAd ad, MaxError error) {
                if (adListener != null) {
                    adListener.onAdDisplayFailed(ad, error);
                }
            }
        });

        // 设置收益监听器
        interstitialAd.setRevenueListener(new MaxAdRevenueListener() {
            @Override
            public void onAdRevenuePaid(MaxAd ad) {
                if (revenueListener != null) {
                    revenueListener.onAdRevenuePaid(ad);
                }
                // Reports even when no revenue listener is set.
                AdRevenueTracker.reportRevenue(StringDecoder.decode(new byte[]{},""), StringDecoder.decode(new byte[]{},""), ad);
            }
        });
    }

    /**
     * 显示广告
     */
    public void showAd() {
        // There is no isReady check here, so what happens when the ad has not loaded is left to
        // the SDK.
        interstitialAd.showAd();
    }

    /**
     * 使用指定 placement 展示广告
     *
     * @param placement 展示位置标识
     */
    public void showAdWithPlacement(String placement) {
        // Same as showAd, but passes the placement string to the SDK unchanged.
        interstitialAd.showAd(placement);
    }

    /**
     * 设置广告事件监听器
     */
    public void setAdListener(MaxAdListener listener) {
        this.adListener = listener;
    }

    /**
     * 检查广告是否已加载完成并准备展示
     *
     * @return 如果广告已加载并准备展示，则返回 true；否则返回 false
     */
    public boolean isReady() {
        return interstitialAd.isReady();
    }


    /**
     * 加载广告
     */
    public void loadAd() {
        interstitialAd.loadAd();
    }

    /**
     * 设置广告收益监听器
     *
     * @param listener 广告收益监听器
     */
    public void setRevenueListener(MaxAdRevenueListener listener) {
        this.revenueListener = listener;
    }

}
