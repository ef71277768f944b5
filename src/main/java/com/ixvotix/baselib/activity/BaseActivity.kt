/*
 * Builds every screen from a shared frame. onCreate picks one of two container layouts and puts
 * the subclass content into base_container, either from getLayoutId or, when that returns 0, from
 * initViewBinding. It then fills base_toolbar_layout with a custom title bar, the default one, or
 * nothing. The open flags are read only during onCreate. The application must implement
 * IAppProvider, because the animator, loading dialog and default title bar all come from it.
 */
package com.ixvotix.baselib.activity

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import androidx.annotation.LayoutRes
import androidx.viewbinding.ViewBinding

import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.BusUtils
import com.blankj.utilcode.util.KeyboardUtils
import com.blankj.utilcode.util.ThreadUtils
import com.ixvotix.baselib.R
import com.ixvotix.baselib.view.BaseTitleBar

import contract.IBaseView

import provider.IAppProvider

import loading.LoadingDialog

import me.yokeyword.fragmentation.swipeback.SwipeBackActivity

/**
 * <pre>
 *     description : activity基类
 * </pre>
 */
abstract class BaseActivity : SwipeBackActivity(), IBaseView {
    lateinit var context: Context
    private var titleBar: BaseTitleBar? = null
    /**
     * Created in initTitleBar, so until that step runs it stays null and showLoading does nothing.
     */
    private var defaultLoadingDialog: LoadingDialog? = null

    override var customTitleBar: View? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        context = this
        // Casts the application to IAppProvider; an application that does not implement it makes
        // this throw a ClassCastException.
        setFragmentAnimator((applicationContext as IAppProvider).createFragmentAnimator())
        // initIntent runs before setContentView, so no view of this activity exists yet when it is
        // called.
        initIntent()
        if (isEnableImmersive()) {
            BarUtils.setStatusBarColor(this, 0)
        }
        setSwipeBackEnable(isSwipeBackEnable())
        if (isTitleBarFlow()) {
            setContentView(R.layout.by_activity_flow)
        } else {
            setContentView(R.layout.by_activity)
        }
        val baseContainer = findViewById<FrameLayout>(R.id.base_container)
        val params =
            FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT)
        // A layout id of 0 selects the ViewBinding path, which BaseBindingActivity always takes.
        if (getLayoutId() == 0) {
            val binding = initViewBinding(layoutInflater)
            baseContainer.addView(binding?.root, params)
        } else {
            baseContainer.addView(layoutInflater.inflate(getLayoutId(), null), params)
        }
        // This runs after setContentView because it looks up base_toolbar_layout in the inflated
        // frame, and before initView so subclasses can already reach the title bar there.
        initTitleBar()
        initView()
        initData()
        //注册事件通信总线
        BusUtils.register(this)
    }

    private fun initTitleBar() {
        defaultLoadingDialog = (applicationContext as IAppProvider).createLoadingDialog(context)
        val layout = findViewById<ViewGroup>(R.id.base_toolbar_layout)
        val params = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        //自定义TitleBar
        customTitleBar = createCustomTitleBar()
        // A non-null custom bar wins; the default bar is built only when there is none and
        // isUseDefaultTitleBar returns true, otherwise the layout stays empty.
        customTitleBar?.run {
            layout.addView(this, params)
            setStatusBarPadding(layout)
        } ?: also {
            if (isUseDefaultTitleBar()) {
                //使用默认TitleBar
                val baseTitleBar = createDefaultTitleBar()
                layout.addView(baseTitleBar, params)
                titleBar = baseTitleBar
                setStatusBarPadding(layout)
                baseTitleBar.setBarLayout(layout)
            } else {
                //不需要TitleBar
            }
        }
    }

    private fun setStatusBarPadding(layout: ViewGroup) {
        if (isEnableImmersive()) {
            // Moves the bar below the transparent status bar by its height; a status bar 63 px
            // tall gives 63 px of top padding.
            layout.setPadding(0, BarUtils.getStatusBarHeight(), 0, 0)
        }
    }

    /**
     * 是否沉浸状态栏
     */
    open fun isEnableImmersive(): Boolean {
        return false
    }

    /**
     * 是否支持滑动返回
     */
    open fun isSwipeBackEnable(): Boolean {
        return false
    }

    override fun isTitleBarFlow(): Boolean {
        return false
    }

    override fun isUseDefaultTitleBar(): Boolean {
        return false
    }

    override fun createCustomTitleBar(): View? {
        return null
    }

    override fun createDefaultTitleBar(): BaseTitleBar {
        return (applicationContext as IAppProvider).createTitleBarView(context)
    }

    open fun initIntent() {}

    /**
     * 获取布局
     */
    @LayoutRes
    abstract fun getLayoutId(): Int

    open fun initViewBinding(inflater: LayoutInflater): ViewBinding? {
        return null
    }

    /**
     * 获取TitleBar
     */
    override fun <TitleBar : View> getTitleBar(): TitleBar? {
        // Returns only the default title bar, cast unchecked to the caller's type; when a custom
        // bar is used this returns null and the bar is reached through customTitleBar.
        titleBar?.let {
            return it as TitleBar
        }
        return null
    }

    /**
     * 初始化view
     */
    abstract fun initView()

    /**
     * 初始化参数
     */
    abstract fun initData()

    /**
     * 设置状态栏深色浅色模式
     */
    fun setStatusBarLightMode(isLightMode: Boolean) {
        BarUtils.setStatusBarLightMode(window, isLightMode)
    }

    /**
     * Loading
     */
    fun showLoading(msg: String?): LoadingDialog? {
        // The show runs on the UI thread, so a caller on another thread gets the dialog back
        // possibly before it is visible.
        ThreadUtils.runOnUiThread(Runnable { defaultLoadingDialog?.m(msg)?.show() })
        return defaultLoadingDialog
    }

    fun hideLoading() {
        defaultLoadingDialog?.dismiss()
    }

    /**
     * 隐藏键盘
     */
    override fun hideSoftInput() {
        KeyboardUtils.hideSoftInput(this)
    }

    override fun onBackPressedSupport() {
        super.onBackPressedSupport()
    }

    override fun onDestroy() {
        super.onDestroy()
        hideSoftInput()
        hideLoading()
        //反注册事件通信总线
        BusUtils.unregister(this)
    }
}
