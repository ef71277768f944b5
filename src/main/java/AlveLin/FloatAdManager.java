/*
 * Shows a clickable ad image in a transparent full-screen overlay on the host activity and turns
 * taps into the ad's action. show() builds the overlay container and the ImageAdLayout lazily,
 * attaches the image once and only moves it on later calls, and records an impression on each
 * successful attach. onFloatClick() reads config to open a link, open a market page, or fetch an
 * AdController from AdManager by ad id and mount its full-screen view, then reports the click.
 * removeViews() detaches both views and releases the controller, so the next show() starts from
 * scratch.
 */
package AlveLin;

import android.app.Activity;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import codec.StringDecoder;

import app.ads.AdInfo;
import app.ads.AdManager;
import app.ads.FrequencyCap;

import app.device.AppUtils;

public class FloatAdManager {

    private final String TAG = StringDecoder.decode(new byte[] {}, "");

    private Activity activity;
    public FrequencyCap frequencyCap;
    public ImageAdLayout floatView;
    public AdController controller;
    public AdInfo config;
    public FrameLayout container;

    /**
     * Attached to the controller in onFloatClick and detached in onClose, which is why a repeat
     * click attaches it again.
     */
    private final AdController.AdListener listener = new AdController.AdListener() {
        @Override
        public void onClose() {
            // 清除状态, 解绑监听
            controller.setListener(null);
        }

        @Override
        public void onShow() {
            reportClose();
        }

        @Override
        public void onReward() {
            // 奖励回调
            reportReward();
        }
    };

    /**
     * 在指定坐标位置显示一个图标视图，并根据需要初始化相关容器和组件。
     */
    public void show(Activity context, int width, int height, int x, int y) {

        new StringBuilder().append(StringDecoder.decode(new byte[] {}, "")).append(width)
                .append(StringDecoder.decode(new byte[] {}, "")).append(height)
                .append(StringDecoder.decode(new byte[] {}, "")).append(x)
                .append(StringDecoder.decode(new byte[] {}, "")).append(y);

        // 检查先前的 Activity 是否正在结束
        if (this.activity != null && this.activity.isFinishing()) {
            StringDecoder.decode(new byte[] {}, "");
            removeViews();
        }
        this.activity = context;

        // 初始化容器
        if (container == null) {
            StringDecoder.decode(new byte[] {}, "");
            // container is assigned before addContentView, so if attaching throws, the field holds
            // an unattached layout and later calls skip this block.
            try {
                container = new FrameLayout(this.activity);
                container.setBackgroundColor(Color.TRANSPARENT);
                ViewGroup.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                this.activity.addContentView(container, layoutParams);
            } catch (Exception e) {
                StringDecoder.decode(new byte[] {}, "");
                e.printStackTrace();
            }
        }

        // 检查 floatView 是否已存在
        if (floatView == null) {
            // 用宽高创建
            floatView = new ImageAdLayout(context, config, width, height);
        }

        // 添加或更新 floatView
        if (floatView.getParent() != null) {
            // 已经存在的话，更新位置
            StringDecoder.decode(new byte[] {}, "");
            // Moving the view does not count as an impression, because recordShow runs only on the
            // attach path.
            floatView.setX(x);
            floatView.setY(y);
        } else {
            // 不存在，用传入的尺寸添加
            StringDecoder.decode(new byte[] {}, "");
            try {

                ViewGroup.LayoutParams params = new FrameLayout.LayoutParams(width, height);
                floatView.setX(x);
                floatView.setY(y);
                // If container is null or addView throws, the exception is caught and recordShow
                // is skipped, so no impression is counted.
                container.addView(floatView, params);
                recordShow();
            } catch (Exception e) {
                StringDecoder.decode(new byte[] {}, "");
                e.printStackTrace();
            }
        }

        // 点击监听
        floatView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onFloatClick();
            }
        });
    }


    /**
     * 释放广告控制器
     */
    public void dispose(){
        if (controller != null) {
            // Nulling the field makes the next controller-type click look the controller up again
            // from AdManager.
            controller.release();
            controller = null;
        }
    }

    /**
     * 上报关闭
     */
    public void reportClose() {
        AdManager.getInstance().reportClose(this);
    }

    /**
     * 成功展示了
     */
    public void recordShow() {
        // 展示回调
        if (frequencyCap != null) frequencyCap.recordImpression();
        // 开始上报
        AdManager.getInstance().reportShow(this);
    }

    /**
     * 调用控制器的 show()
     */
    public void showController() {
        if (controller != null) controller.show();
    }

    /**
     * 调用控制器的 hideAd()
     */
    public void hideController() {
        if (controller != null) controller.hideAd();
    }

    /***
     * 悬浮视图点击处理
     */
    public void onFloatClick() {
        // Both guards return before reportClick, so taps with no config or no live activity are
        // not reported.
        if (config == null) {
            StringDecoder.decode(new byte[] {}, "");
            return;
        }
        if (activity == null || activity.isFinishing()) {
            StringDecoder.decode(new byte[] {}, "");
            return;
        }

        if (TextUtils.equals(config.actionType, StringDecoder.decode(new byte[] {}, ""))) {
            // An empty url or extra skips the open, but the click is still reported at the end.
            if (!TextUtils.isEmpty(config.url)) {
                AppUtils.openUrl(activity, config.url);
            }
        } else if (TextUtils.equals(config.actionType, StringDecoder.decode(new byte[] {}, ""))) {
            if (!TextUtils.isEmpty(config.extra)) {
                AppUtils.openMarketOrWeb(activity, config.extra, config.url);
            }

        } else if (TextUtils.equals(config.actionType, StringDecoder.decode(new byte[] {}, ""))) {

            if (controller == null) {

                // The lookup uses config.adId; if AdManager has no entry, nothing opens and the
                // field stays null, so the next click tries again.
                controller = AdManager.getInstance().getViews().get(config.adId);
                if (controller != null) {
                    controller.setListener(listener);

                    LinearLayout adView = controller.getAdView();
                    if (adView != null) {
                        // The ad view is mounted over the whole activity, and loadAd runs only
                        // when the view has no parent yet; an already attached view gets the
                        // listener but no load.
                        if (adView.getParent() == null) {
                            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                            activity.addContentView(adView, layoutParams);
                            controller.loadAd();
                        }
                    }
                }
            } else {
                // Later clicks reuse the controller and restore the listener that onClose cleared.
                controller.show();
                if (controller.getAdView() != null) {
                    controller.setListener(listener);
                }
            }
        }
        // Reached by every click that passes the guards, including an action type that matches no
        // branch.
        AdManager.getInstance().reportClick(this);
    }

    /**
     * 移除视图
     * 该方法用于从父布局中移除悬浮视图和容器，并释放相关资源
     */
    public void removeViews() {
        if (floatView != null) {

            try {
                if (floatView.getParent() != null) {
                    ViewGroup parent = (ViewGroup) floatView.getParent();
                    parent.removeView(floatView);
                }
                // Cleared only after a successful removal; if removal throws, floatView is kept
                // and show() reuses it.
                floatView = null;
            } catch (Exception e) {
                StringDecoder.decode(new byte[] {}, "");
                e.printStackTrace();
            }
        }
        // 清除container
        if (container != null) {
            try {
                if (container.getParent() != null) {
                    ViewGroup parent = (ViewGroup) container.getParent();
                    parent.removeView(container);
                }
                container = null;
            } catch (Exception e) {
                StringDecoder.decode(new byte[] {}, "");
                e.printStackTrace();
            }
        }

        // Runs even if either removal failed, since those exceptions are caught.
        dispose();
    }

    /**
     * 上报奖励
     */
    public void reportReward() {
        AdManager.getInstance().reportReward(this);
    }
}
