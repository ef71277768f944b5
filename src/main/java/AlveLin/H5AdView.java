/*
 * Full-screen web ad page: a vertical layout with a colored header above a WebView that loads
 * config.url. In one page mode the header is taller and carries a complete button, a progress bar
 * and a seconds label driven by startCountdown(). When the countdown ends, finished is set and
 * onReward fires; only after that does a tap on the button area fire onComplete. The close button,
 * and a back key press when the page has no history, fire onClose. Callers build it with the
 * AdInfo constructor, start, cancel or reset the countdown, and call destroy when done.
 */
package AlveLin;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.RequiresApi;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.res.ResourcesCompat;

import com.android.game.R;

import codec.StringDecoder;

import app.ads.AdInfo;

public class H5AdView extends LinearLayout {
    private WebView webView;
    public H5Listener listener;
    private ProgressBar progressBar;
    private CountDownTimer timer;
    /**
     * Set only by the timer's onFinish and cleared by reset; the confirm area ignores taps while
     * it is false.
     */
    private boolean finished = false;

    private TextView countdownText;


    /**
     * startCountdown and reset read this, so they need a view built with the AdInfo constructor.
     */
    private AdInfo config;

    public interface H5Listener {
        /** 关闭 */
        void onClose();
        /** 点击完成 */
        void onComplete();

        /** 收益回调 */
        void onReward();
    }

    /**
     * Builds an empty layout with no header, no WebView and no config.
     */
    public H5AdView(Context context) {
        super(context);
    }

    private int dp(Context context, int dp){
        float density = context.getResources().getDisplayMetrics().density;
        // Rounds to the nearest pixel: at density 2.75, 63dp gives 173.25 + 0.5 = 173.75, cast to
        // 173.
        return (int) (dp * density + 0.5F);
    }

    /**
     * 构建H5页面顶部导航栏区域，包括关闭按钮、标题及可能的确认按钮与进度条等UI组件，并设置相应的布局规则与点击事件处理逻辑。
     * @param context 上下文对象，用于创建视图和获取资源
     */
    private void buildHeader(Context context) {
        // The same pageMode test here, at the confirm area and in startCountdown decides whether
        // the countdown UI exists; the mode that has it also gets a 153dp header instead of 63dp.
        int topHeight = TextUtils.equals(config.pageMode, StringDecoder.decode(new byte[] {}, "")) ? dp(context, 153) : dp(context, 63);
        LayoutParams outer = new LayoutParams(LayoutParams.MATCH_PARENT, topHeight);
        RelativeLayout topContainer = new RelativeLayout(context);
        topContainer.setBackgroundColor(Color.parseColor(StringDecoder.decode(new byte[] {}, "")));
        addView(topContainer, outer);

        // 添加关闭按钮
        RelativeLayout.LayoutParams closeParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        closeParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
        closeParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
        closeParams.leftMargin = dp(context, 10);
        closeParams.topMargin = dp(context, 10);
        ImageView closeButton = new ImageView(context);
        closeButton.setImageResource(R.drawable.h5_close_button);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                notifyClose();
            }
        });
        topContainer.addView(closeButton, closeParams);

        // 添加标题
        RelativeLayout.LayoutParams titleParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        titleParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        titleParams.topMargin = dp(context, 15);
        TextView title = new TextView(context);
        title.setText(StringDecoder.decode(new byte[] {}, ""));
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 25.0f);
        title.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        title.setTextColor(Color.WHITE);
        title.setGravity(Gravity.CENTER);
        topContainer.addView(title, titleParams);

        // 添加确认按钮区域
        if (TextUtils.equals(config.pageMode, StringDecoder.decode(new byte[] {}, ""))) {
            // 确认按钮布局容器
            RelativeLayout.LayoutParams closeLayoutParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            closeLayoutParams.topMargin = dp(context, 60);
            ConstraintLayout constraintLayout = new ConstraintLayout(context);
            topContainer.addView(constraintLayout, closeLayoutParams);
            // Taps before the countdown ends are dropped, so onComplete can only come after
            // onReward.
            constraintLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (H5AdView.this.finished) {
                        notifyComplete();
                    }
                }
            });
            // 确认按钮
            ConstraintLayout.LayoutParams closeImageParams = new ConstraintLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            closeImageParams.topToTop = ConstraintLayout.LayoutParams.PARENT_ID;
            closeImageParams.rightToRight = ConstraintLayout.LayoutParams.PARENT_ID;
            closeImageParams.rightMargin = dp(context, 10);
            ImageView closeImage = new ImageView(context);
            closeImage.setId(View.generateViewId());
            closeImage.setImageResource(R.drawable.h5_complete_button);
            constraintLayout.addView(closeImage, closeImageParams);
            // 进度条
            ConstraintLayout.LayoutParams proParams = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_CONSTRAINT, dp(context, 15));
            proParams.leftMargin = dp(context, 40);
            proParams.rightMargin = dp(context, 10);
            proParams.topToTop = closeImage.getId();
            proParams.bottomToBottom = closeImage.getId();
            proParams.rightToLeft = closeImage.getId();
            proParams.leftToLeft = ConstraintLayout.LayoutParams.PARENT_ID;
            progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
            progressBar.setId(View.generateViewId());
            long countdownSeconds = config.countdownSeconds;
            if (countdownSeconds > 0L) {
                // Progress is counted in milliseconds, so 15 seconds gives a max of 15000. With
                // zero or negative seconds the max keeps its default, and startCountdown starts no
                // timer.
                progressBar.setMax((int) (countdownSeconds * 1000L));
            }
            Drawable progressDrawable = ResourcesCompat.getDrawable(getResources(), R.drawable.h5_countdown_bar, null);
            progressBar.setProgressDrawable(progressDrawable);
            constraintLayout.addView(progressBar, proParams);
            // 进度条倒计时数字
            ConstraintLayout.LayoutParams numTvParams = new ConstraintLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            numTvParams.leftToLeft = progressBar.getId();
            numTvParams.rightToRight = progressBar.getId();
            numTvParams.topToBottom = progressBar.getId();
            numTvParams.topMargin = dp(context, 10);
            countdownText = new TextView(context);
            countdownText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12.0f);
            countdownText.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            countdownText.setTextColor(Color.WHITE);
            // Shows the total seconds between two constant texts; reset writes the same format
            // back.
            countdownText.setText(StringDecoder.decode(new byte[] {}, "") + config.countdownSeconds + StringDecoder.decode(new byte[] {}, ""));
            constraintLayout.addView(countdownText, numTvParams);
        }
    }

    /**
     * 初始化WebView组件，设置布局参数，配置WebView相关属性（如拦截特定地址、启用JavaScript支持等），并设定按键监听器以处理返回和关闭事件。
     * 同时根据配置中的链接加载相应的网页内容。
     * @param context 上下文对象，用于访问应用环境。
     */
    private void initWebView(Context context) {
        // The header is added before the WebView, so in this vertical layout the page sits below
        // it.
        setOrientation(VERTICAL);
        buildHeader(context);

        LayoutParams lp = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        webView = new WebView(context);
        addView(webView, lp);
        webView.setWebViewClient(new WebViewClient() {
            @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                try {
                    String url = request.getUrl().toString();
                    // Links that start with any of three prefixes go to another app through an
                    // Intent, and returning true stops the WebView from loading them; all other
                    // links get default handling.
                    if (!TextUtils.isEmpty(url)
                            && (url.startsWith(StringDecoder.decode(new byte[] {}, ""))
                            || url.startsWith(StringDecoder.decode(new byte[] {}, ""))
                            || url.startsWith(StringDecoder.decode(new byte[] {}, "")))
                    ) {
                        // 拦截特殊地址，并跳转到系统组件处理
                        Intent intent = new Intent(StringDecoder.decode(new byte[] {}, ""));
                        intent.setData(Uri.parse(url));
                        context.startActivity(intent);
                        return true;
                    }

                } catch (Exception e) {
                    // If building or starting the Intent throws, the exception is caught and the
                    // link falls through to default handling.
                    e.printStackTrace();
                }
                return super.shouldOverrideUrlLoading(view, request);
            }
        });
        webView.setWebChromeClient(new WebChromeClient());
        WebSettings settings = webView.getSettings();
        // JavaScript and DOM storage are turned on before loadUrl, so the first page load already
        // has them.
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        webView.loadUrl(config.url);

        // The key listener only receives keys while the WebView has focus.
        webView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    // 按下按键时
                    if (keyCode == KeyEvent.KEYCODE_BACK && H5AdView.this.webView.canGoBack()) {
                        H5AdView.this.webView.goBack();
                        return true;
                    } else if (keyCode == KeyEvent.KEYCODE_BACK) {
                        notifyClose();
                    }
                }
                return false;
            }
        });
    }

    public H5AdView(Context context, AdInfo config) {
        super(context);
        this.config = config;
        initWebView(context);
    }

    /**
     * 设置H5监听器
     * @param l 监听器
     */
    public void setH5Listener(H5Listener l) {
        this.listener = l;
    }

    /**
     * 通知关闭操作的方法，当调用此方法时，检查是否设置了监听器，如果存在则调用其onClose()方法。
     */
    private void notifyClose() {
        if (listener != null) listener.onClose();
    }

    /**
     * 通知监听器完成事件.
     */
    private void notifyComplete() {
        if (listener != null) {
            listener.onComplete();
        }
    }

    /**
     * 通知监听器奖励事件，如果设置了监听器则触发其方法。
     */
    private void notifyReward() {
        if (listener != null) {
            listener.onReward();
        }
    }

    /**
     * 启动倒计时功能，在满足条件时创建并启动CountDownTimer实例来跟踪进度变化。
     * 当达到设定的时间后，会更新UI上的进度条显示以及文本提示，并通过notifyReward()方法发送奖励信号。
     */
    public void startCountdown() {
        // The timer starts only in the countdown page mode with a positive duration; otherwise
        // there is no timer and so no reward.
        if (config.countdownSeconds > 0 && TextUtils.equals(config.pageMode, StringDecoder.decode(new byte[] {}, ""))) {
            // Ticks every 50 ms over the full duration in milliseconds.
            timer = new CountDownTimer(config.countdownSeconds * 1000L, 50) {
                @Override
                public void onTick(long millisUntilFinished) {
                    // Elapsed milliseconds: with 15 seconds and 12000 ms left, progress is 3000 of
                    // 15000, one fifth of the bar.
                    int progress = (int) (config.countdownSeconds * 1000L - millisUntilFinished);
                    if (progressBar != null) {
                        progressBar.setProgress(progress);
                    }
                }

                @Override
                public void onFinish() {
                    if (countdownText != null) {
                        countdownText.setText(StringDecoder.decode(new byte[] {}, ""));
                    }
                    if (progressBar != null) {
                        // Fills the bar completely, because the last tick can land short of the
                        // max.
                        progressBar.setProgress(progressBar.getMax());
                    }
                    // finished is set before notifyReward, so the confirm area already accepts
                    // taps while the listener runs.
                    finished = true;
                    notifyReward();
                }
            }.start();
        }
    }

    /**
     * 取消倒计时任务，如果当前存在正在运行的定时器，则停止并清除该定时器对象。
     */
    public void cancelCountdown() {
        if (timer != null) {
            timer.cancel();
            // Nulling makes repeated calls no-ops; a timer cancelled before it ends never sets
            // finished or fires onReward.
            timer = null;
        }
    }

    /**
     * 重置组件状态方法，将完成标记恢复为未完成，取消当前计时任务并更新倒计时显示文本，最后开始新的倒计时。
     */
    public void reset() {
        finished = false;
        // Cancelling first stops the old timer from finishing and rewarding during the restart;
        // the progress bar keeps its old value until the new timer's first tick.
        cancelCountdown();
        if (countdownText != null) {
            countdownText.setText(StringDecoder.decode(new byte[] {}, "") + config.countdownSeconds + StringDecoder.decode(new byte[] {}, ""));
        }
        startCountdown();
    }

    /**
     * 刷新WebView内容的方法，用于重新加载当前页面或资源。
     */
    public void reload() {
        if (webView != null) webView.reload();
    }

    /**
     * 销毁WebView，释放其页面、脚本与资源；须先从父布局移除。
     */
    public void destroy() {
        // The countdown timer is not touched here; call cancelCountdown too to stop a later
        // onReward.
        if (webView != null) webView.destroy();
    }
}
