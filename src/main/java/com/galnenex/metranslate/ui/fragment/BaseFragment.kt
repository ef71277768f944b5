/*
 * Gives each fragment a view binding created in onCreateView and then runs three setup hooks after
 * the view exists. Subclasses supply the binding and fill in the hooks.
 */
package com.galnenex.metranslate.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding

abstract class BaseFragment<T : ViewBinding> : Fragment() {
    abstract fun getViewBinding(inflater: LayoutInflater, container: ViewGroup?): T
    abstract fun initView()
    abstract fun initListener()
    abstract fun initData()
    /**
     * Assigned in onCreateView, so reading it earlier throws.
     */
    lateinit var bind: T
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        bind = getViewBinding(inflater, container)
        return bind.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs in this order, view setup, then listeners, then data.
        initView()
        initListener()
        initData()
    }
}
