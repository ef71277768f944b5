/*
 * Takes its view from a subclass ViewBinding and does its setup in onViewCreated. There it gets a
 * loading dialog from the application's IAppProvider and runs initView and initData around bus
 * registration. onDestroyView releases the bus and the loading dialog. The no-argument show
 * attaches the dialog to the top activity only when that activity is a BaseActivity.
 */
package com.ixvotix.baselib.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.DialogFragment
import androidx.viewbinding.ViewBinding

import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.BusUtils
import com.blankj.utilcode.util.ThreadUtils
import com.ixvotix.baselib.R
import com.ixvotix.baselib.activity.BaseActivity

import provider.IAppProvider

import loading.LoadingDialog

/**
 * <pre>
 *     description : dialog基类
 * </pre>
 */
abstract class BaseDialogFragment<VB : ViewBinding> : DialogFragment() {
    /**
     * Created in onViewCreated, so before the view exists showLoading shows nothing and returns
     * null.
     */
    private var baseLoadingDialog: LoadingDialog? = null

    /**
     * Reassigned on every onCreateView, so it always refers to the current view's binding.
     */
    lateinit var binding: VB

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Applies the library's CustomDialog style with no title area.
        setStyle(STYLE_NO_TITLE, R.style.CustomDialog)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = getViewBinding(inflater, container, savedInstanceState)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Requires the application to implement IAppProvider, otherwise the cast throws.
        baseLoadingDialog = (requireContext().applicationContext as IAppProvider).createLoadingDialog(requireContext())
        // Order matters: initView, the outside-touch setting and BusUtils.register all run before initData.
        initView()
        dialog?.setCanceledOnTouchOutside(true)
        BusUtils.register(this)
        initData()
    }

    /**
     * Returns the host only when it is a BaseActivity; gives null for any other host or when the
     * fragment is not attached.
     */
    fun getBaseActivity(): BaseActivity? {
        try {
            val activity = activity
            if (activity is BaseActivity) {
                return activity
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return null
    }

    override fun onDestroyView() {
        super.onDestroyView()
        baseLoadingDialog?.dismiss()
        // Paired with the BusUtils.register call in onViewCreated, so the two follow the view lifecycle rather
        // than the fragment's.
        BusUtils.unregister(this)
    }

    /**
     * Loading
     */
    fun showLoading(msg: String? = null): LoadingDialog? {
        // Runs on the UI thread, and a failing show is only logged; the returned dialog may not be
        // visible yet.
        ThreadUtils.runOnUiThread(Runnable {
            try {
                baseLoadingDialog?.m(msg)?.show()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        })
        return baseLoadingDialog
    }

    fun hideLoading() {
        // Dismisses on the UI thread whatever the calling thread, logging any failure instead of
        // throwing.
        ThreadUtils.runOnUiThread(Runnable {
            try {
                baseLoadingDialog?.dismiss()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        })
    }

    /**
     * 自定义show，使用当前栈顶activity
     */
    fun show() {
        try {
            // Shows nothing unless ActivityUtils.getTopActivity returns a BaseActivity. The hash-code tag gives each
            // instance its own tag.
            val activity = ActivityUtils.getTopActivity()
            if (activity is BaseActivity) {
                show(activity.supportFragmentManager, hashCode().toString())
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 获取显示的Layout
     */
    abstract fun getViewBinding(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): VB

    /**
     * 初始化视图
     */
    abstract fun initView()

    /**
     * 初始化Data
     */
    abstract fun initData()
}
