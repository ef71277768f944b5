/*
 * Fixes getLayoutId at 0 so BaseActivity always inflates through initViewBinding, which stores the
 * subclass's binding before initView runs.
 */
package com.ixvotix.baselib.activity

import android.view.LayoutInflater

import androidx.viewbinding.ViewBinding

/**
 * <pre>
 *     description : ViewBinding activity
 * </pre>
 */
abstract class BaseBindingActivity<VB : ViewBinding> : BaseActivity() {

    lateinit var binding: VB

    final override fun getLayoutId(): Int {
        return 0
    }

    final override fun initViewBinding(inflater: LayoutInflater): ViewBinding {
        binding = getViewBinding(inflater)
        return binding
    }

    abstract fun getViewBinding(inflater: LayoutInflater): VB

}
