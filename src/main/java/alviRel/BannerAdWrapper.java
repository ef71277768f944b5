/*
 * Wraps one MAX banner view. It forwards the view's ad and revenue events to listeners that can be
 * set later, and reports display, click and paid-revenue events to AdRevenueTracker. The
 * constructor creates the view and installs its forwarding listeners once; the setters only
 * replace the fields those listeners read, so they take effect on the next event. addToLayout
 * attaches the view and starts refresh, and onAdLoaded keeps refresh running only while the view
 * has a parent. autoRefreshEnabled follows the last start or stop call. destroy stops refresh,
 * detaches the view and destroys it, but the wrapper keeps holding the destroyed view.
 */
package alviRel;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;

import ads.tracking.AdRevenueTracker;

import codec.StringDecoder;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.mediation.MaxAdViewAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxAdView;

/**
 * {@link MaxAdView} 的封装类。
 */
public class BannerAdWrapper {
    /**
     * Assigned once in the constructor and never cleared, so the null checks in the methods below
     * are never taken after construction.
     */
    private MaxAdView adView = null;
    /**
     * Read on each forwarded view event; while it is null, events are only handled internally.
     */
    private MaxAdViewAdListener adListener;
    private MaxAdRevenueListener revenueListener;
    /**
     * Starts true before the wrapper has started refresh, so a load that arrives while attached
     * and before any stop call does not call startAutoRefresh.
     */
    private boolean autoRefreshEnabled = true;

    public BannerAdWrapper(String adUnitId, Activity activity) {
        // 初始化广告视图
        adView = new MaxAdView(adUnitId, activity);
        
        // 设置广告事件监听器
        adView.setListener(new MaxAdViewAdListener() {

            @Override
            public void onAdExpanded(MaxAd ad) {
                if (adListener != null) {
                    adListener.onAdExpanded(ad);
                }
              
            }

            @Override
            public void onAdCollapsed(MaxAd ad) {
                if (adListener != null) {
                    adListener.onAdCollapsed(ad);
                }
              
            }

            // The internal refresh handling runs before the event is forwarded. For example, a
            // load that finishes before addToLayout sees no parent, stops refresh and clears the
            // flag; addToLayout later restarts it. A load on an attached view after a stop call
            // finds the flag false and restarts refresh.
            @Override
            public void onAdLoaded(MaxAd ad) {
                // 如果广告已加载但视图未附加到父容器，则停止自动刷新
                if (!isAttached()) {
                    stopAutoRefresh();
                } else if (!autoRefreshEnabled) {
                    // 如果视图已附加，确保启动自动刷新
                    startAutoRefresh();
                }

                if (adListener != null) {
                    adListener.onAdLoaded(ad);
                }
              
            }

            @Override
            public void onAdDisplayed(MaxAd ad) {
                if (adListener != null) {
                    adListener.onAdDisplayed(ad);
                }
                // Runs after forwarding, even when no listener is set. The click and revenue-paid
                // paths make the same call, so one ad can be reported several times.
                AdRevenueTracker.reportRevenue(StringDecoder.decode(new byte[]{},""), StringDecoder.decode(new byte[]{},""), ad);
              
            }

            @Override
            public void onAdHidden(MaxAd ad) {
                if (adListener != null) {
                    adListener.onAdHidden(ad);
                }
              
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

        // 设置广告收益监听器
        adView.setRevenueListener(new MaxAdRevenueListener() {
            @Override
            public void onAdRevenuePaid(MaxAd ad) {
                if (revenueListener != null) {
                    revenueListener.onAdRevenuePaid(ad);
                }

                AdRevenueTracker.reportRevenue(StringDecoder.decode(new byte[]{},""), StringDecoder.decode(new byte[]{},""), ad);
              
            }
        });
    }

    /**
     * 检查广告视图是否已附加到父容器
     *
     * @return 如果广告视图已附加到父容器，则返回 true；否则返回 false
     */
    private boolean isAttached() {
        // A missing view, or any exception from getParent, counts as detached, which makes
        // onAdLoaded stop refresh.
        if (adView == null) return false;
        try {
            return adView.getParent() != null;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * 检查是否启用了自动刷新
     *
     * @param wrapper BannerAdWrapper 实例
     * @return 如果启用了自动刷新，则返回 true；否则返回 false
     */
    public static boolean isAutoRefreshEnabled(BannerAdWrapper wrapper) {
        // Static accessor for the flag; it is not synchronized with the SDK, and a null wrapper
        // throws NullPointerException.
        return wrapper.autoRefreshEnabled;
    }

    /**
     * 将广告视图添加到布局中并启动自动刷新
     *
     * @param container 父容器
     * @param width     广告视图宽度
     * @param height    广告视图高度
     */
    public void addToLayout(FrameLayout container, int width, int height) {
        // Precondition: the view must not already have a parent, because ViewGroup.addView throws
        // IllegalStateException for a child that still has one. Refresh starts only after the add
        // succeeds.
        container.addView(adView, new FrameLayout.LayoutParams(width, height));
        startAutoRefresh();
    }

    /**
     * 获取广告视图的父容器
     *
     * @return 广告视图的父容器
     */
    public ViewParent getParent() {
        return adView.getParent();
    }

    /**
     * 获取原生广告视图
     *
     * @return 广告视图
     */
    public View getView() {
        return adView;
    }

    /**
     * 加载广告
     */
    public void loadAd() {
        if (adView != null) {
            adView.loadAd();
        }
    }

    public void resume() {
    }

    /**
     * 停止自动刷新，将广告视图从父容器移除并销毁
     */
    public void destroy() {
        // 停止自动刷新
        stopAutoRefresh();

        if (adView != null) {
            try {
                // The parent is cast to ViewGroup. Any exception from the cast or the removal is
                // swallowed, so adView.destroy still runs.
                if (adView.getParent() != null) {
                    ((ViewGroup) adView.getParent()).removeView(adView);
                }
            } catch (Exception e) {
            }
            adView.destroy();
        }
    }

    /**
     * 设置广告事件监听器
     *
     * @param listener 广告事件监听器
     */
    public void setAdListener(MaxAdViewAdListener listener) {
        // Passing null turns off forwarding of view events; internal refresh handling and tracker
        // reports keep running.
        this.adListener = listener;
    }

    /**
     * 设置广告收益监听器
     *
     * @param listener 广告收益监听器
     */
    public void setRevenueListener(MaxAdRevenueListener listener) {
        this.revenueListener = listener;
    }

    /**
     * 启动广告自动刷新
     */
    public void startAutoRefresh() {
        if (adView != null) {
            adView.startAutoRefresh();
            // The flag changes only after the SDK call, and only when a view exists, so it matches
            // the last call that reached the view.
            autoRefreshEnabled = true;
        }
    }

    /**
     * 停止广告自动刷新
     */
    public void stopAutoRefresh() {
        if (adView != null) {
            adView.stopAutoRefresh();
            autoRefreshEnabled = false;
        }
    }
}
