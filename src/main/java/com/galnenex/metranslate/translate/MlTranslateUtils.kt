/*
 * Wraps ML Kit's on-device translation, language identification and model download for coroutine
 * callers. Translators are created on demand, kept in an LRU cache keyed by their options, and
 * closed as they leave the cache. The set of downloaded models is held in a field that is
 * refreshed asynchronously after each successful download. Identification and translation turn
 * task callbacks into suspending results and report failure as an empty string rather than
 * throwing.
 */
package com.galnenex.metranslate.translate

import android.util.LruCache
import com.google.mlkit.common.model.DownloadConditions
import com.google.mlkit.common.model.RemoteModelManager
import com.google.mlkit.nl.languageid.LanguageIdentification
import com.google.mlkit.nl.languageid.LanguageIdentifier
import com.google.mlkit.nl.translate.TranslateLanguage
import com.google.mlkit.nl.translate.TranslateRemoteModel
import com.google.mlkit.nl.translate.Translation
import com.google.mlkit.nl.translate.Translator
import com.google.mlkit.nl.translate.TranslatorOptions
import common.ToastUtil
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine

object MlTranslateUtils {
    private const val TAG = "MLTranslateUtils"

    // 最多缓存 58 个翻译器
    private const val CACHE_SIZE = 58
    /**
     * Each translator counts as one entry, so at most 58 stay open. Adding a new language pair
     * beyond that evicts the least recently used translator, which entryRemoved then closes.
     */
    private val translatorCache = object : LruCache<TranslatorOptions, Translator>(CACHE_SIZE) {
        override fun create(options: TranslatorOptions): Translator {
            // Runs on a cache miss, so get always yields a translator for any options key.
            return Translation.getClient(options)
        }

        // 当缓存中的翻译器被移除时，关闭该翻译器以释放资源。避免内存泄漏
        override fun entryRemoved(
            evicted: Boolean,
            key: TranslatorOptions,
            oldValue: Translator,
            newValue: Translator?
        ) {
            oldValue.close()
        }
    }

    // 模型下载信息管理器
    private val modelManager = RemoteModelManager.getInstance()

    // 已下载的模型集合
    var downloadedModels: Set<TranslateRemoteModel>? = null

    /**
     * The client is created on the first identification call only.
     */
    private val languageIdentifier: LanguageIdentifier by lazy { LanguageIdentification.getClient() }

    // 检测语言
    suspend fun identifyLanguage(text: String): String = suspendCancellableCoroutine { continuation ->
        languageIdentifier.identifyLanguage(text)
            .addOnSuccessListener {
                // "und" is ML Kit's tag for an undetermined language. Mapping it to an empty
                // string makes it look the same to callers as a failed call.
                if (it == "und") {
                    continuation.resume("")
                } else {
                    ToastUtil.i(TAG, "auto detect language: $it")
                    continuation.resume(it)
                }
            }
            .addOnFailureListener { continuation.resume("") } // return empty string
    }



    fun downloadLanguage(languageCode: String) {
        val conditions = DownloadConditions.Builder()
            .build()
        // The conditions carry no requirements, so the download may run on any network.
        modelManager.download(TranslateRemoteModel.Builder(languageCode).build(), conditions)
            .addOnSuccessListener {
                ToastUtil.i(TAG, "downloadLanguage success -- $languageCode")
                // Refreshes only after success, so a failed download leaves downloadedModels
                // unchanged.
                refreshDownloadedModels()
            }
            .addOnFailureListener {
                ToastUtil.i(TAG, "downloadLanguage failure -- $languageCode")
            }
    }



    /**
     * Runs asynchronously and returns before the set is updated. If the query fails, the previous
     * value, possibly null, is kept.
     */
    fun refreshDownloadedModels() {
        modelManager.getDownloadedModels(TranslateRemoteModel::class.java)
            .addOnSuccessListener { downloadedModels = it }
    }

    fun isLanguageDownloaded(languageCode: String): Boolean {
        // Returns false while downloadedModels is still null, that is, before the first refresh
        // completes. Otherwise it compares languageCode against each model's modelName.
        return downloadedModels?.any { it.modelName == languageCode } ?: false
    }


    // 翻译文本
    suspend fun translateText(srcLanguage: String, dstLanguage: String, text: String): String {
        return suspendCancellableCoroutine {
            // Empty text resolves immediately, without building options or touching the cache.
            if (text.isEmpty()) {
                it.resume("")
            } else {
                // Both tags must be languages ML Kit supports. For any other tag, fromLanguageTag
                // returns null and the non-null assertion throws, which reaches the caller instead
                // of resolving to an empty string.
                val options = TranslatorOptions.Builder()
                    .setSourceLanguage(TranslateLanguage.fromLanguageTag(srcLanguage)!!)
                    .setTargetLanguage(TranslateLanguage.fromLanguageTag(dstLanguage)!!)
                    .build()

                // Equal options reuse one cached translator, so repeated calls for the same pair
                // share a client.
                val translator = translatorCache.get(options)
                translator.translate(text)
                    .addOnSuccessListener { translatedText ->
                        it.resume(translatedText)
                    }
                    .addOnFailureListener { e ->
                        ToastUtil.i(TAG, "doTranslate failure! ${e.message}")
                        // A failure is logged with its message and resolves to an empty string,
                        // the same value returned for empty input.
                        it.resume("") // return empty string
                    }
            }
        }
    }
}
