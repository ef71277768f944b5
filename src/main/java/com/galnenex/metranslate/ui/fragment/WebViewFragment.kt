/*
 * Shows a web page in a WebView under the default title bar, using a URL and title passed through
 * the arguments built by newInstance. The bar is styled white with a dark title, JavaScript is
 * enabled, and a progress bar tracks loading until it hides at 100.
 */
package com.galnenex.metranslate.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.webkit.WebChromeClient
import android.webkit.WebView
import com.galnenex.metranslate.R
import com.galnenex.metranslate.databinding.FragmentWebViewBinding
import com.ixvotix.baselib.fragment.BaseBindingFragment
import common.ToastUtil
import colors.ColorUtils

class WebViewFragment : BaseBindingFragment<FragmentWebViewBinding>() {


    lateinit var url: String
    lateinit var title: String

    companion object {
        const val KEY_URL = "url"
        const val KEY_TITLE = "title"
        /**
         * Both strings are required, since initView reads them back with !! and fails when either
         * is missing.
         */
        fun newInstance(url: String, title: String): WebViewFragment {
            return WebViewFragment().apply {
                arguments = Bundle().apply {
                    putString(KEY_URL, url)
                    putString(KEY_TITLE, title)
                }
            }
        }


    }

    override fun initData() {
        // url is lateinit and set only in initView, so initView must run before this.
        binding.webview.loadUrl(url)
    }


    override fun initView() {
        // With no arguments, url and title stay unset, and the next read of either throws
        // UninitializedPropertyAccessException.
        arguments?.run {
            url = getString(KEY_URL)!!
            title = getString(KEY_TITLE)!!
        }
        // Throws if findTitleBar returns null.
        ToastUtil.findTitleBar(this)!!.setMode(1).setBarColor(ColorUtils.getColor(R.color.white))
            .setTitleColor(ColorUtils.getColor(R.color.color_333333)).setTitle(title)
        binding.webview.settings.javaScriptEnabled = true
        binding.pbar.visibility = View.VISIBLE
        binding.webview.webChromeClient = object : WebChromeClient() {
            override fun onProgressChanged(view: WebView, newProgress: Int) {
                super.onProgressChanged(view, newProgress)
                binding.pbar.progress = newProgress
                // Hidden only when progress reaches exactly 100, and nothing here makes the bar
                // visible again for later loads.
                if (newProgress == 100) {
                    binding.pbar.visibility = View.GONE
                }
            }
        }


    }

    override fun getViewBinding(inflater: LayoutInflater, container: Bundle?): FragmentWebViewBinding =
        FragmentWebViewBinding.inflate(inflater)

    override fun isUseDefaultTitleBar() = true

}
