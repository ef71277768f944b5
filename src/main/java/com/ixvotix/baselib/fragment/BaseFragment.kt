/*
 * Hosts a subclass's content view inside a shared fragment shell. onCreateView inflates one of two
 * root layouts, puts the subclass view into base_container, and can wrap the root for swipe-back.
 * onViewCreated then builds the loading dialog and the title bar and calls initView; initData runs
 * later, in onActivityCreated. The Application must implement IAppProvider, which supplies the
 * fragment animator, the loading dialog and the default title bar. findViewById works only after
 * onCreateView has set rootView. Helpers cover navigation through the parent fragment or the
 * activity, keyboard hiding and status bar mode.
 */
package com.ixvotix.baselib.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.IdRes
import provider.IAppProvider
import contract.IBaseView
import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.BusUtils
import com.blankj.utilcode.util.KeyboardUtils
import com.blankj.utilcode.util.ThreadUtils
import com.ixvotix.baselib.R
import com.ixvotix.baselib.activity.BaseActivity
import com.ixvotix.baselib.view.BaseTitleBar
import loading.LoadingDialog
import me.yokeyword.fragmentation.SupportActivity
import me.yokeyword.fragmentation.SupportFragment
import me.yokeyword.fragmentation.swipeback.SwipeBackFragment

abstract class BaseFragment : SwipeBackFragment(), IBaseView {
    /**
     * Root of the inflated shell layout. It is set in onCreateView and searched by findViewById,
     * so every view lookup depends on it being assigned first.
     */
    private var rootView: ViewGroup? = null
    private var contentView: View? = null

    /*========================生命周期==================*/
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        // The cast throws ClassCastException if the Application does not implement IAppProvider;
        // onViewCreated and createDefaultTitleBar repeat the same cast.
        val appProvider = requireContext().applicationContext as IAppProvider
        setFragmentAnimator(appProvider.createFragmentAnimator())
        // isTitleBarFlow picks the shell layout; base_container and base_toolbar_layout are looked
        // up by id whichever layout is chosen.
        rootView = if (isTitleBarFlow()) {
            inflater.inflate(R.layout.by_fragment_flow, container, false) as ViewGroup
        } else {
            inflater.inflate(R.layout.by_fragment, container, false) as ViewGroup
        }
        // This lookup works because rootView was assigned in the statement just above.
        val containerView = findViewById<ViewGroup>(R.id.base_container)
        // The subclass view is created after the shell exists and fills base_container at
        // MATCH_PARENT in both directions.
        contentView = setContentView(inflater, savedInstanceState)
        containerView.addView(
            contentView, ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
        )
        // With swipe-back on, the returned view is the wrapper from attachToSwipeBack, while
        // rootView stays the base for findViewById.
        return if (isSwipeBackEnable()) {
            attachToSwipeBack(rootView)
        } else {
            rootView
        }
    }

    /**
     * Called once per onCreateView, before initTitleBar and initView run, and must return the
     * subclass's own content.
     */
    abstract fun setContentView(
        inflater: LayoutInflater,
        savedInstanceState: Bundle?
    ): View

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val appProvider = requireContext().applicationContext as IAppProvider
        // One dialog is created per view.
        baseLoadingDialog = appProvider.createLoadingDialog(requireContext())
        // The title bar is set up before initView, so subclasses can use getTitleBar or
        // customTitleBar from initView.
        initTitleBar()

        initView()
        BusUtils.register(this)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // onActivityCreated follows onViewCreated, so the views prepared in initView exist when
        // initData runs.
        initData()
        BusUtils.register(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Unregistering in onDestroy ties the bus registration to the fragment instance rather
        // than to its view.
        BusUtils.unregister(this)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The dismiss is posted to the UI thread so the dialog does not outlive this view;
        // onViewCreated builds a new one if the view is recreated.
        hideLoading()
        hideSoftInput()
    }

    /************************标题栏处理*****************************/
    private var customTitleBarView: View? = null
    override val customTitleBar: View?
        get() = customTitleBarView
    /**
     * Set only when createCustomTitleBar returns null and isUseDefaultTitleBar is true; otherwise
     * getTitleBar returns null.
     */
    private var titleBar: BaseTitleBar? = null

    private fun initTitleBar() {
        val frameLayout = findViewById<ViewGroup>(R.id.base_toolbar_layout)
        val params = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        customTitleBarView = createCustomTitleBar()
        // A non-null custom bar takes precedence, and the default bar is considered only when none
        // is given.
        customTitleBarView?.let {
            frameLayout.addView(it, params)
            setStatusBarPadding(frameLayout)
        } ?: run {
            if (isUseDefaultTitleBar()) {
                titleBar = createDefaultTitleBar()
                frameLayout.addView(titleBar, params)
                setStatusBarPadding(frameLayout)
                titleBar?.setBarLayout(frameLayout)
            }
        }
    }

    /**
     * Adds top padding of BarUtils.getStatusBarHeight() only when the host is a BaseActivity with immersive mode
     * enabled.
     */
    private fun setStatusBarPadding(frameLayout: ViewGroup) {
        (activity as? BaseActivity)?.let {
            if (it.isEnableImmersive()) {
                frameLayout.setPadding(0, BarUtils.getStatusBarHeight(), 0, 0)
            }
        }
    }

    override fun createDefaultTitleBar(): BaseTitleBar {
        val appProvider = requireContext().applicationContext as IAppProvider
        return appProvider.createTitleBarView(requireContext())
    }

    /**
     * With these three defaults, a subclass that overrides none of them gets the plain layout and
     * an empty toolbar area.
     */
    override fun createCustomTitleBar(): View? = null

    override fun isTitleBarFlow(): Boolean = false

    override fun isUseDefaultTitleBar(): Boolean = false

    override fun <TitleBar : View> getTitleBar(): TitleBar? {
        // TitleBar is erased at runtime, so the as? test checks only against View, and the
        // concrete type is checked where the caller uses the result.
        return titleBar as? TitleBar
    }
    /***************************流程***************************/
    /**
     * 初始化View
     */
    abstract fun initView()

    /**
     * 初始化数据
     */
    abstract fun initData()

    /********************常用方法************************/

    fun parentStart(fragment: SupportFragment) {
        // When nested in a SupportFragment, the new fragment is started from the parent, so it
        // joins the parent's stack; otherwise this fragment starts it.
        val parentFragment = parentFragment
        if (parentFragment is SupportFragment) {
            parentFragment.start(fragment)
        } else {
            start(fragment)
        }
    }

    fun rootStart(fragment: SupportFragment) {
        val activity = activity
        // Does nothing when the fragment is detached or the host is not a SupportActivity.
        if (activity is SupportActivity) {
            activity.start(fragment)
        }
    }

    fun onBackPressed() {
        activity?.onBackPressed()
    }
    /**************************滑动返回****************************/
    /**
     * 是否开启滑动返回
     *
     * @return true是
     */
    open fun isSwipeBackEnable(): Boolean = false

    /*****************************findViewById*****************************/
    fun <T : View?> findViewById(@IdRes id: Int): T {
        // check throws IllegalStateException with this message if rootView is still null.
        check(rootView != null) { "You should call this method after onCreateView!" }
        return rootView!!.findViewById(id)
    }

    /*************************LoadingDialog*****************************/
    private var baseLoadingDialog: LoadingDialog? = null
    fun showLoading(msg: String? = null): LoadingDialog? {
        // Posted through ThreadUtils.runOnUiThread, so the dialog is returned before it shows. It returns null
        // before onViewCreated.
        ThreadUtils.runOnUiThread {
            try {
                // msg passes through m before show, and a null baseLoadingDialog skips both calls.
                baseLoadingDialog?.m(msg)?.show()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        return baseLoadingDialog
    }

    /**
     * Also posted to the UI thread, so it can be called from any thread, onDestroyView included.
     */
    fun hideLoading() = ThreadUtils.runOnUiThread {
        try {
            baseLoadingDialog?.dismiss()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun hideSoftInput() {
        // Skipped when detached, because requireActivity would throw.
        if (activity != null) {
            KeyboardUtils.hideSoftInput(requireActivity())
        }
    }

    /****************************状态栏颜色切换*******************************/
    /**
     * 切换状态栏颜色
     *
     * @param isDark 是否为暗色(黑色)主题
     */
    fun setStatusBar(isDark: Boolean) {
        activity?.let {
            // isDark goes straight to setStatusBarLightMode, so true asks for a light-mode status
            // bar with dark icons.
            BarUtils.setStatusBarLightMode(it.window, isDark)
        }
    }
}
