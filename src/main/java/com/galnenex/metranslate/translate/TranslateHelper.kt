/*
 * Translates text two ways and suspends the caller until a result is ready. The first way adds a
 * page fragment tagged with the task ID and waits for it to call back through pendingTasks. The
 * second way uses on-device models on the IO dispatcher and returns a status code. prepareData
 * loads the language list at once, then refreshes the list of downloaded models in the background.
 */
package com.galnenex.metranslate.translate

import android.os.Bundle
import androidx.fragment.app.FragmentManager
import com.galnenex.metranslate.bean.LanguageBean
import com.galnenex.metranslate.ui.fragment.BingWebFragment
import common.ToastUtil
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * 翻译工具类
 */
class TranslateHelper {

    companion object {
        const val LOG_TAG: String = "RTranslator"

        fun prepareData(): Job {
            // The languages load before any screen reads them; only the model refresh runs in
            // the background.
            LanguageRegistry.loadLanguages()
            return GlobalScope.launch(Dispatchers.IO) {
            coroutineScope {
                // 刷新已下载的模型列表
                launch {
                    MlTranslateUtils.refreshDownloadedModels()
                }
            }
        }
        }


        /**
         * Maps each task ID to the callback that resumes its waiting caller. Putting a second task
         * with the same ID replaces the first entry, so the earlier caller is never resumed by
         * this map.
         */
        val pendingTasks: HashMap<String, (result: String) -> Unit> = HashMap()

    }


    suspend fun translateWithBing(
        taskId: String,
        manager: FragmentManager,
        fromLanguage: LanguageBean,
        toLanguage: LanguageBean,
        origin: String
    ): Pair<String, String>  {
        return suspendCancellableCoroutine { continuation ->
            ToastUtil.i(LOG_TAG, "start bing - task:$taskId")
            // 结果由 BingWebFragment 通过任务 ID 回调
            pendingTasks[taskId] = { continuation.resume(taskId to it) }
            runCatching {
                manager.beginTransaction().run {
                    // The task ID is also the fragment tag, so each page and its callback share
                    // one key.
                    add(BingWebFragment::class.java, Bundle().apply {
                        putParcelable("from", fromLanguage)
                        putParcelable("to", toLanguage)
                        putString("origin", origin)
                    }, taskId).commitAllowingStateLoss()
                }
            }.onFailure {
                // No page was added, so no result comes: the caller gets the failure at once.
                pendingTasks.remove(taskId)
                continuation.resumeWithException(it)
            }
        }
    }

    /**
     * The status code is -1 when the source cannot be found or the target has no ML code, 0 when
     * models were missing and downloads began, and 1 with the translation. The returned language
     * is the detected one when auto-detect was asked.
     */
    suspend fun translateOfML(
        from: LanguageBean, 
        to: LanguageBean, 
        text: String,
        taskId: String = ""
    ): Triple<Int, LanguageBean, String?> {
        return suspendCancellableCoroutine { continuation ->
            ToastUtil.i(LOG_TAG, "start ML - task:$taskId")
            GlobalScope.launch(Dispatchers.IO) {
                var fromLang: LanguageBean? = from
                val targetLang = to
                if (fromLang == LanguageRegistry.autoDetectLanguage) {
                    // 自动识别
                    fromLang = MlTranslateUtils.identifyLanguage(text)
                        .takeIf { it.isNotEmpty() }
                        ?.let { LanguageRegistry.findLanguageByMlCode(it) }
                }

                // 如果有一方语言为空，翻译无法进行
                if (fromLang == null || targetLang.mlCode.isEmpty()) {
                    continuation.resume(Triple(-1, from, null))
                    return@launch
                }

                // 检查语言是否已经下载
                val checkRemote = !checkLocalModels(fromLang.mlCode, targetLang.mlCode) // 本地没有模型
                if (checkRemote) {
                    continuation.resume(Triple(0, fromLang, null))
                    return@launch
                }

                val resultText = MlTranslateUtils.translateText(
                    fromLang.mlCode,
                    targetLang.mlCode,
                    text
                )

                continuation.resume(Triple(1, fromLang, resultText))
            }
        }
    }

    /**
     * 检查本地是否存在离线翻译模型，缺失的模型会开始下载
     */
    private fun checkLocalModels(vararg codes: String): Boolean {
        var downloaded = true
        // Every code is checked even after one is missing, so all missing models start downloading
        // together. For example, with "en" present and "fr" absent, only "fr" downloads and the
        // result is false.
        codes.forEach { code ->
            if (!MlTranslateUtils.isLanguageDownloaded(code)) {
                downloaded = false
                // The download is not awaited, so this call returns false right away and a later
                // translation can find the model.
                GlobalScope.launch(Dispatchers.IO) {
                    MlTranslateUtils.downloadLanguage(code)
                }
            }
        }
        return downloaded
    }


}
