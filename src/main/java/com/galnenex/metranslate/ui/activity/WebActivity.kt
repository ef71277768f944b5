/*
 * Full-screen web page host that reads a url and title from its intent and loads WebViewFragment
 * into the container. start builds that intent. The status bar uses light mode while this activity
 * is open and is switched back in onDestroy.
 */
package com.galnenex.metranslate.ui.activity

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import com.blankj.utilcode.util.BarUtils
import com.galnenex.metranslate.R
import com.galnenex.metranslate.databinding.ActivityWebviewBinding
import com.galnenex.metranslate.ui.fragment.WebViewFragment
import com.ixvotix.baselib.activity.BaseBindingActivity

class WebActivity : BaseBindingActivity<ActivityWebviewBinding>() {

    override fun isEnableImmersive(): Boolean = true

    /**
     * The base class inflates the layout through this method, so the container id used in initView
     * must exist in ActivityWebviewBinding.
     */
    override fun getViewBinding(inflater: LayoutInflater): ActivityWebviewBinding =
        ActivityWebviewBinding.inflate(inflater)

    override fun initData() {}

    override fun initView() {
        intent?.run {
            // Both extras are required: launching without "url" or "title" throws a
            // NullPointerException here. Use start to supply them.
            val url = getStringExtra("url")!!
            val title = getStringExtra("title")!!

            loadRootFragment(
                R.id.container,
                WebViewFragment.newInstance(url, title)
            )
        }
        BarUtils.setStatusBarLightMode(this,true)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Restores non-light status bar mode for the screen underneath after this page closes.
        BarUtils.setStatusBarLightMode(this,false)
    }

    companion object {
        /**
         * Sets the two extras that initView reads with !!; pass the title and url in that order of
         * meaning.
         */
        fun start(context: Context, url: String, title: String) {
            val intent = Intent(context, WebActivity::class.java)
            intent.putExtra("url", url)
            intent.putExtra("title", title)
            context.startActivity(intent)
        }
    }
}
