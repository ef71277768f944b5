/*
 * Language picker that lists languages, filters them as the user types, and returns the tapped
 * language as an activity result. The autoDetect, option and lastLang intent extras are read
 * lazily to set up the adapter and the result. On resume it waits for the LangN ad job, then shows
 * its native ad.
 */
package com.galnenex.metranslate.ui.activity

import android.app.Activity
import android.content.Intent
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import androidx.recyclerview.widget.LinearLayoutManager
import com.android.lib.ad.AdPosition
import com.galnenex.metranslate.databinding.ActivityLangBinding
import com.galnenex.metranslate.ui.adapter.LanguageAdapter
import com.galnenex.metranslate.utils.InstallReferrerHelper
import com.ixvotix.baselib.activity.BaseBindingActivity
import common.Analytics

class LanguageActivity: BaseBindingActivity<ActivityLangBinding>() {

    /**
     * Built on first use from the autoDetect and lastLang extras; lastLang is null when the caller
     * did not pass it.
     */
    private val adapter by lazy {
        LanguageAdapter(isNeedAutoDetect,lastLanguage)
    }

    private val isNeedAutoDetect by lazy {
        intent.getBooleanExtra("autoDetect", false)
    }

    /**
     * Defaults to 0 when absent, and is sent back unchanged with the chosen language.
     */
    private val option by lazy {
        intent.getIntExtra("option", 0)
    }

    private val lastLanguage by lazy {
        intent.getStringExtra("lastLang")
    }


    override fun getViewBinding(inflater: LayoutInflater): ActivityLangBinding {
        return ActivityLangBinding.inflate(layoutInflater)
    }

    override fun isUseDefaultTitleBar() = false

    override fun initView() {
        with(binding.langList){
            layoutManager = LinearLayoutManager(this@LanguageActivity)
            setHasFixedSize(true)
            adapter = this@LanguageActivity.adapter
        }
        // initListener is private here and is only called from initView, so listeners are attached
        // after the list is set up.
        initListener()
    }

    private fun initListener() {
        binding.ivBack.setOnClickListener {
            Analytics.logEvent("ltt_trRetu")
            finish()
        }
        binding.etSearch.addTextChangedListener(object : TextWatcher{
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable?) {
                // Null or whitespace-only text restores the full list; for example, the clear
                // button sets the text to null, which ends up here and resets the list.
                if(s.isNullOrBlank()){
                    adapter.resetList()
                }
                else{
                    adapter.search(s.toString())
                }
            }

        })
        binding.ivClear.setOnClickListener {
            binding.etSearch.text = null
        }
    }

    override fun initData() {
        adapter.onItemClick = { item ->
            setResult(Activity.RESULT_OK, Intent().apply {
                putExtra("option", option)
                putExtra("lang", item)
            })
            finish()
        }
        if(InstallReferrerHelper.instance.isFbSource){
            AdPosition.BackI.getSharedJob()
        }
    }

    override fun onBackPressedSupport() {
        super.onBackPressedSupport()
        Analytics.logEvent("ltt_trRetu")
    }

    override fun onResume() {
        super.onResume()
        // Show the native ad in the container once its load job completes
        val position = AdPosition.LangN
        // getSharedJob may return null, and then no handler is added; each resume adds another
        // handler, which runs at once if the job has already finished.
        position.getSharedJob()?.invokeOnCompletion(ResumeCompletionHandler(position, this))

    }
}
