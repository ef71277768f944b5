/*
 * Runs a text translation screen. The user picks source and target languages in LanguageActivity,
 * types text and taps translate. The input passes network, length and emptiness checks, then a
 * waiting dialog opens and the text is posted to model.originTextData. Outcomes come back as codes
 * in resultCodeData, and the fragment sends them to the success or failure handler, which close
 * the dialog. Language picks return through langSelectLauncher into the view model's language
 * LiveData, whose observers update the labels and save the names in PreferenceStore.
 */
package com.galnenex.metranslate.ui.fragment

import android.app.Activity
import android.content.Intent
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import clipboard.ClipboardUtil
import com.android.lib.ad.AdPosition
import com.blankj.utilcode.util.NetworkUtils
import com.galnenex.metranslate.R
import com.galnenex.metranslate.bean.LanguageBean
import com.galnenex.metranslate.databinding.FragmentTranslateBinding
import com.galnenex.metranslate.ui.activity.LanguageActivity
import com.galnenex.metranslate.ui.activity.MainActivity
import com.galnenex.metranslate.ui.dialog.TranslateWaitingDialog
import com.galnenex.metranslate.utils.InstallReferrerHelper
import com.galnenex.metranslate.utils.PreferenceStore
import com.galnenex.metranslate.viewmodel.MainViewModel
import com.galnenex.metranslate.viewmodel.TextTransViewModel
import common.Analytics
import common.ToastUtil
import toast.ToastHelper

class TranslateFragment : BaseFragment<FragmentTranslateBinding>() {

    private val masterModel: MainViewModel by activityViewModels()
    private val model: TextTransViewModel by viewModels()
    private var translationDialog: TranslateWaitingDialog? = null

    /**
     * A result with an "option" extra of 1 updates the target language. Any other value, including
     * a missing extra (default 0), updates the origin. A cancelled result still reaches
     * showBackAd, but a RESULT_OK result without a "lang" extra returns early and skips it.
     */
    private val langSelectLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        if (it.resultCode == Activity.RESULT_OK) {
            val result = it.data?.getParcelableExtra<LanguageBean>("lang") ?: return@registerForActivityResult
            if (it.data?.getIntExtra("option", 0) == 1) model.selTargetLangData.value = result
            else model.selOriginLangData.value = result
        }
        showBackAd()
    }

    override fun getViewBinding(inflater: LayoutInflater, parent: ViewGroup?): FragmentTranslateBinding =
        FragmentTranslateBinding.inflate(inflater, parent, false)

    override fun initView() {}

    override fun initData() {
        try {
            // The page event is logged only when the shared page value equals PAGE_TRANS, so other
            // tabs of the activity do not count.
            masterModel.notifyPageData.observe(viewLifecycleOwner) {
                if (it != null && it == MainActivity.PAGE_TRANS) Analytics.logEvent("ltt_trPage")
            }
            // Every selection, including one restored by the view model, rewrites both the label
            // and the saved preference. The stored name therefore always tracks the latest pick.
            model.selOriginLangData.observe(viewLifecycleOwner) {
                bind.tsLang.tsFrom.text = it.name
                PreferenceStore.originLang = it.name
            }
            model.selTargetLangData.observe(viewLifecycleOwner) {
                bind.tsLang.tsTo.text = it.name
                PreferenceStore.targetLang = it.name
            }
            model.resultCodeData.observe(viewLifecycleOwner) {
                // Code 1 means success and -1, -2 or -3 means failure. Any other code is ignored,
                // so the waiting dialog stays open.
                when {
                    it == 1 -> translateSuccess()
                    it == -1 || it == -2 || it == -3 -> translateFailed()
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun initListener() {
        bind.tsLang.tsFrom.setOnClickListener {
            // The origin picker sends option 0 with autoDetect enabled. The target picker sends
            // option 1 without it. The current label text is passed along as "lastLang".
            startLangActivity(0, bind.tsLang.tsFrom.text.toString(), true)
        }
        bind.tsLang.tsTo.setOnClickListener {
            startLangActivity(1, bind.tsLang.tsTo.text.toString(), false)
        }
        bind.tsInput.tsTranslate.setOnClickListener { translatePrepare() }
        bind.tsInput.tsEdit.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                // The Boolean result is ignored here. Typing only shows the limit toast, once per
                // edit, while the text holds 1000 or more characters.
                checkInputLength(s.toString())
            }
        })
        bind.tsResult.icCopy.setOnClickListener {
            ClipboardUtil.copy(bind.tsResult.tsTargetText.text)
            ToastHelper.show("Text Copied")
        }
        bind.tsInput.tvClear.setOnClickListener {
            // Clearing hides the previous result panel together with the input.
            bind.tsResult.root.visibility = View.GONE
            bind.tsInput.tsEdit.setText(null)
        }
    }


    private fun startLangActivity(option: Int, lastLang: String, autoDetect: Boolean) {
        val intent = Intent(requireContext(), LanguageActivity::class.java)
        intent.putExtra("autoDetect", autoDetect)
        intent.putExtra("option", option)
        intent.putExtra("lastLang", lastLang)
        langSelectLauncher.launch(intent)
    }

    private fun translatePrepare() {
        // The usage event is logged on every tap, even when there is no network.
        Analytics.logEventWithParams("ltt_use") { it.putString("mag", "1") }
        if (NetworkUtils.isConnected()) {
            Analytics.logEvent("ltt_trPageTranslate")
            val inputText = bind.tsInput.tsEdit.text.toString()
            // The length check runs before the emptiness check. A 1000-character input is rejected
            // by the length toast.
            if (!checkInputLength(inputText)) return
            if (inputText.isEmpty()) {
                ToastUtil.showToast(requireContext(), getString(R.string.empty_input))
                return
            }
            // Each accepted tap creates a new dialog and replaces the stored reference. The
            // success and failure handlers act only on the latest one.
            translationDialog = TranslateWaitingDialog()
            translationDialog?.show(requireActivity().supportFragmentManager, "translationDialog")
            // This assignment is the only hand-off to the view model. The outcome arrives later
            // through resultCodeData.
            model.originTextData.value = inputText
        } else ToastUtil.showToast(requireContext(), getString(R.string.no_network))
    }


    private fun translateSuccess() {
        translationDialog?.completeLoading()
        // The result panel reads the original text back from originTextData, not from the edit
        // field, so clearing the field here loses nothing.
        bind.tsInput.tsEdit.text = null
        bind.tsResult.root.visibility = View.VISIBLE
        // These non-null assertions require the view model to fill the detected language, target
        // language and both texts before it posts code 1. A null value throws.
        bind.tsResult.tsOrigin.text = model.detectOriginLangData.value!!.name
        bind.tsResult.tsOriginText.text = model.originTextData.value!!
        bind.tsResult.tsTarget.text = model.selTargetLangData.value!!.name
        bind.tsResult.tsTargetText.text = model.targetTextData.value!!
        Analytics.logEventWithParams("ltt_trPageTranslateTrue") { it.putString("mag", model.transSource) }
        AdPosition.TextI.showInterstitial(requireActivity())
    }

    private fun translateFailed() {
        // The input stays in the field after a failure, so the user can retry without retyping.
        translationDialog?.stopLoading()
        ToastUtil.showToast(requireContext(), getString(R.string.translate_failed))
    }

    // Input of 1000 characters or more is rejected
    private fun checkInputLength(str: String): Boolean {
        // For example, 999 characters pass and 1000 characters fail.
        if (str.length >= 1000) {
            ToastUtil.showToast(requireContext(), getString(R.string.limited_input))
            return false
        }
        return true
    }

    /**
     * launchWhenResumed defers the ad until the fragment is resumed again, for example after
     * returning from LanguageActivity. The ad is shown only when isFbSource is true.
     */
    private fun showBackAd() = lifecycleScope.launchWhenResumed {
        if (InstallReferrerHelper.instance.isFbSource) AdPosition.BackI.showInterstitial(requireActivity())
    }
}
