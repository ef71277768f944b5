/*
 * Implements BaseFragment's setContentView by inflating the subclass's ViewBinding, keeping it in
 * binding and returning its root as the fragment view.
 */
package com.ixvotix.baselib.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View

import androidx.viewbinding.ViewBinding

/**
 * <pre>
 *     description : ViewBinding fragment
 * </pre>
 */
abstract class BaseBindingFragment<VB : ViewBinding> : BaseFragment() {

    /**
     * Reassigned each time setContentView runs.
     */
    lateinit var binding: VB

    final override fun setContentView(inflater: LayoutInflater, savedInstanceState: Bundle?): View {
        binding = getViewBinding(inflater, savedInstanceState)
        return binding.root
    }

    abstract fun getViewBinding(inflater: LayoutInflater, savedInstanceState: Bundle?): VB

}
