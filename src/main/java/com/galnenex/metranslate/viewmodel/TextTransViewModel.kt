/*
 * Holds a translation screen's chosen languages, input text and result as LiveData, and translates
 * each new origin text. The init block restores the saved languages, then observes originTextData.
 * Each new text launches a coroutine that tries on-device ML translation first. It falls back to
 * Bing, which uses MainActivity's fragment manager, and finally posts a result code. A sibling
 * coroutine counts elapsed seconds for analytics. On success, the detected origin language and the
 * result text are posted before the code.
 */
package com.galnenex.metranslate.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.android.lib.ad.AdPosition
import com.blankj.utilcode.util.NetworkUtils
import com.galnenex.metranslate.bean.LanguageBean
import com.galnenex.metranslate.manager.ActivityLifeManager
import com.galnenex.metranslate.translate.LanguageRegistry
import com.galnenex.metranslate.translate.TranslateHelper
import com.galnenex.metranslate.ui.activity.MainActivity
import com.galnenex.metranslate.utils.PreferenceStore
import common.Analytics
import common.ToastUtil
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeoutOrNull

class TextTransViewModel : ViewModel() {

    val selOriginLangData = MutableLiveData<LanguageBean>()
    val detectOriginLangData = MutableLiveData<LanguageBean>()
    val selTargetLangData = MutableLiveData<LanguageBean>()
    val originTextData = MutableLiveData<String>()
    val targetTextData = MutableLiveData<String>()
    val resultCodeData = MutableLiveData<Int>()

    private val translator = TranslateHelper()
    /**
     * Set to "of" after ML success and "bing" after Bing success, then replaced by "sa" when the
     * detected origin equals the target. Failed runs leave the previous value in place.
     */
    var transSource = ""//翻译来源 of/bing/sa

    init {
        val oriLang = PreferenceStore.originLang
        val tarLang = PreferenceStore.targetLang
        // With no saved preference, the origin defaults to auto-detect and the target to English.
        selOriginLangData.value = if (oriLang == null) LanguageRegistry.autoDetectLanguage
        else LanguageRegistry.findLanguageByName(oriLang)
        selTargetLangData.value = if (tarLang == null) LanguageRegistry.englishLanguage
        else LanguageRegistry.findLanguageByName(tarLang)
        // The observer is never removed, and every value set starts its own independent
        // translation coroutine.
        originTextData.observeForever {
            //先用ML翻译，不成功时再用bing在线翻译
            viewModelScope.launch {
                //计时（秒），用于统计
                var timerSecond: Int = 0
                // The timer loop checks this flag only after each one-second delay, so timerSecond
                // counts whole seconds. For example, an ML call of 3.4 s leaves it at 3.
                var count = true
                launch {
                    while (count) {
                        delay(1000)
                        timerSecond++
                    }
                }
                var transCode = 0
                var newOriginLang: LanguageBean? = null
                var transResult = ""
                // The result is null only on timeout. Every return@withTimeoutOrNull path yields
                // Unit, so it stays non-null.
                val timeoutResult = withTimeoutOrNull(17000) { // 设置超时时间为17秒
                    AdPosition.TextI.getSharedJob()
                    // withTimeoutOrNull waits for child coroutines, so this keeps the block from
                    // finishing in under about 2 seconds.
                    launch {
                        delay(2000)
                    }
                    Analytics.logEvent("ltt_begin")
                    // The triple holds a code, the origin language and the ML text. Code 1 ends
                    // here. Code -1 retries on Bing with an auto-detect origin and no network
                    // check. Code 0 retries on Bing only when connected. Any other code ends with
                    // transCode still 0.
                    val triple = translator.translateOfML(
                        selOriginLangData.value!!, selTargetLangData.value!!, it
                    )
                    val code = triple.first
                    var originLang = triple.second
                    val mlResult = triple.third
                    ToastUtil.i(
                        "RTranslator",
                        "ML -> code:${code} --- oriLang:${originLang.name} --- mlResult:${mlResult}"
                    )
                    // Stopping the timer here means the "mag" value sent with ltt_trueBing
                    // measures only the ML phase.
                    count = false
                    when (code) {
                        -1 -> {
                            originLang = LanguageRegistry.autoDetectLanguage
                        }

                        1 -> {
                            Analytics.logEventWithParams("ltt_trueOf"){
                                it.putString("mag",timerSecond.toString())
                            }
                            newOriginLang = originLang
                            transResult = mlResult!!
                            transCode = code
                            transSource = "of"
                            return@withTimeoutOrNull
                        }

                        0 -> {
                            if (!NetworkUtils.isConnected()) {
                                transCode = -3
                                return@withTimeoutOrNull
                            }
                        }

                        else -> return@withTimeoutOrNull
                    }
                    val taskName = originLang.name + " to " + selTargetLangData.value?.name
                    val activity: MainActivity =
                        ActivityLifeManager.activities.find { it is MainActivity } as MainActivity
                    // Any exception from the Bing call turns into code -1 and ends the block.
                    val bingResult = runCatching {
                        translator.translateWithBing(
                            taskName, activity.supportFragmentManager,
                            originLang, selTargetLangData.value!!, it
                        )
                    }.getOrElse {
                        transCode = -1
                        return@withTimeoutOrNull
                    }
                    Analytics.logEventWithParams("ltt_trueBing"){
                        it.putString("mag",timerSecond.toString())
                    }
                    ToastUtil.i(
                        "RTranslator",
                        "bing -> task:${taskName} --- backTask:${bingResult.first} --- bingResult:${bingResult.second}"
                    )
                    newOriginLang = originLang
                    transResult = bingResult.second
                    transCode = 1
                    transSource = "bing"
                    return@withTimeoutOrNull
                }
                count = false
                // Posted codes are -2 for timeout, -3 for no network, -1 when the Bing page could
                // not be opened, 1 for success and 0 for any other failure.
                if (timeoutResult == null) resultCodeData.value = -2
                else {
                    if (transCode == 1) {
                        detectOriginLangData.value = newOriginLang!!
                        targetTextData.value = transResult
                        // A detected origin that equals the selected target marks the source as
                        // "sa".
                        if (detectOriginLangData.value == selTargetLangData.value) {
                            transSource = "sa"
                            Analytics.logEvent("ltt_trueSa")
                        }
                    }
                    resultCodeData.value = transCode
                }
            }
        }
    }

}
