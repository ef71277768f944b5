package com.galnenex.metranslate.viewmodel

import android.graphics.Bitmap
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.blankj.utilcode.util.NetworkUtils
import com.galnenex.metranslate.bean.LanguageBean
import com.galnenex.metranslate.manager.ActivityLifeManager
import com.galnenex.metranslate.ocr.OcrRecognizers
import com.galnenex.metranslate.translate.LanguageRegistry
import com.galnenex.metranslate.translate.TranslateHelper
import com.galnenex.metranslate.ui.activity.MainActivity
import com.galnenex.metranslate.utils.PreferenceStore
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeoutOrNull

/**
 * The photo tab's flow: a picture set on recognizeBitmapData is recognised in the source
 * language's script, then translated as the text tab translates (ML first, Bing when a model is
 * missing or the language can't be told). resultCodeData: 1 success, -1 nothing recognised or
 * translated, -2 no result within 17 s, -3 no network.
 */
class OcrTransViewModel : ViewModel() {

    val originLangData = MutableLiveData<LanguageBean>()
    val targetLangData = MutableLiveData<LanguageBean>()
    val recognizeBitmapData = MutableLiveData<Bitmap?>()
    val targetTextData = MutableLiveData<String>()
    val resultCodeData = MutableLiveData<Int>()

    private val translator = TranslateHelper()

    init {
        // With no saved choice, both sides are English.
        originLangData.value = PreferenceStore.ocrOriginLang?.let { LanguageRegistry.findLanguageByName(it) }
            ?: LanguageRegistry.englishLanguage
        targetLangData.value = PreferenceStore.ocrTargetLang?.let { LanguageRegistry.findLanguageByName(it) }
            ?: LanguageRegistry.englishLanguage
        recognizeBitmapData.observeForever { bitmap ->
            bitmap ?: return@observeForever
            viewModelScope.launch {
                val result = withTimeoutOrNull(17000) { recognizeAndTranslate(bitmap) }
                if (result != null) targetTextData.value = result.second
                resultCodeData.value = result?.first ?: -2
            }
        }
    }

    private suspend fun recognizeAndTranslate(bitmap: Bitmap): Pair<Int, String> {
        val from = originLangData.value!!
        val to = targetLangData.value!!
        val text = OcrRecognizers.recognizeText(from.recognitionLabel, bitmap)?.text
        if (text.isNullOrBlank()) return -1 to ""
        val (code, lang, mlResult) = translator.translateOfML(from, to, text)
        if (code == 1) return if (mlResult.isNullOrEmpty()) -1 to "" else 1 to mlResult
        // A missing model goes to Bing when online, an unknown source language with auto-detect,
        // as on the text tab.
        if (code == 0 && !NetworkUtils.isConnected()) return -3 to ""
        val bingFrom = if (code == -1) LanguageRegistry.autoDetectLanguage else lang
        val activity = ActivityLifeManager.activities.find { it is MainActivity } as MainActivity
        val bing = runCatching {
            translator.translateWithBing(
                "ocr " + bingFrom.name + " to " + to.name, activity.supportFragmentManager, bingFrom, to, text
            )
        }.getOrElse { return -1 to "" }
        return 1 to bing.second
    }
}
