/*
 * Loads the Bing translator page in a hidden WebView, using the text and languages from the
 * fragment arguments. It polls the page's output box through JavaScript every 500 ms after the
 * page finishes loading. The first finished result goes to the callback stored in
 * TranslateHelper.pendingTasks under this fragment's tag, and then the fragment removes itself. A
 * 17-second timer removes it anyway, and the shared destroy flag stops the polling and blocks a
 * late delivery.
 */
package com.galnenex.metranslate.ui.fragment

import android.annotation.SuppressLint
import android.net.Uri
import android.view.LayoutInflater
import android.view.ViewGroup
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.lifecycle.lifecycleScope
import com.galnenex.metranslate.bean.LanguageBean
import com.galnenex.metranslate.databinding.FragmentBingWebBinding
import com.galnenex.metranslate.translate.TranslateHelper
import common.ToastUtil
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.json.JSONTokener

class BingWebFragment : BaseFragment<FragmentBingWebBinding>() {

    companion object {
        const val TAG = "BingWebPage"
    }

    /**
     * Set only by destroySelf. The polling loop reads it to stop and to skip delivering a result.
     */
    var destroy = false

    private val sourceLanguage: LanguageBean? by lazy {
        arguments?.getParcelable("from")
    }

    private val targetLanguage: LanguageBean? by lazy {
        arguments?.getParcelable("to")
    }

    /**
     * A missing "origin" argument gives an empty string, which is still URL-encoded and sent.
     */
    private val originText: String by lazy {
        arguments?.getString("origin") ?: ""
    }

    fun destroySelf() {
        requireActivity().supportFragmentManager.beginTransaction().run {
            destroy = true
            remove(this@BingWebFragment)
            // Allows the removal to go through even after the activity has saved its state, for
            // example when the timer fires in the background.
            commitAllowingStateLoss()
        }
    }

    private fun startLoadBing() {
        ToastUtil.i(TAG, "bing translator --> start task:${this.tag}  from:${sourceLanguage?.toString()}, to:${targetLanguage?.toString()}")
        // A missing language, or one with a null bingCode, falls back to "en".
        val from = sourceLanguage?.bingCode ?: "en"
        val to = targetLanguage?.bingCode ?: "en"
        bind.bingWebView.loadUrl(
            "https://www.bing.com/translator/?text=${Uri.encode(originText)}&from=${from}&to=${to}"
        )
        bind.bingWebView.webViewClient = object : WebViewClient() {
            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                var translated: String? = null
                lifecycleScope.launch {
                    // Poll the output box until a finished translation shows up
                    while (translated.isNullOrEmpty() && !destroy) {
                        bind.bingWebView.evaluateJavascript(
                            "javascript:document.getElementById('tta_output_ta').value"
                        ) { t -> translated = parseJsResult(t) ?: return@evaluateJavascript }
                        delay(500)
                    }
                    // If the timer has already removed the fragment, no result is delivered.
                    if (!destroy) {
                        ToastUtil.i(TAG, "bing translator --> result   $translated")
                        translated?.let {
                            @Suppress("UNCHECKED_CAST")
                            val call = TranslateHelper.pendingTasks[tag] as ((String) -> Unit)?
                            call?.invoke(it)
                        }
                        destroySelf()
                    }
                }
            }
        }
    }

    /**
     * Decodes the JSON string, so "\"hola\\n\"" gives "hola" and a line break. "null", "\"\"" and
     * any text containing "..." yield null, and "..." is treated as unfinished.
     */
    private fun parseJsResult(result: String): String? {
        if (result == "null" || result.length <= 2) return null
        // A non-string JSON value, such as a number, also yields null.
        val ret = JSONTokener(result).nextValue() as? String ?: return null
        if (ret.contains("...")) return null
        return ret
    }

    override fun initData() {
        lifecycleScope.launch {
            // This is the overall deadline of 17 s, whether or not a translation arrived.
            delay(17000)
            destroySelf()
        }
        startLoadBing()
    }

    @SuppressLint("SetJavaScriptEnabled")
    override fun initView() {
        bind.bingWebView.settings.apply {
            javaScriptEnabled = true
            // Sets the default encoding to "UTF-8".
            defaultTextEncodingName = Charsets.UTF_8.displayName()
        }
    }

    override fun getViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): FragmentBingWebBinding {
        return FragmentBingWebBinding.inflate(inflater, container, false)
    }

    override fun initListener() {}

}
