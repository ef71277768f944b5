/*
 * Runs on-device text recognition over a bitmap and returns ML Kit's Text result to a coroutine
 * caller. Five recognizer clients are built once, when the object is first used, and every call
 * shares them. The script label passed in picks the client, and any recognition failure comes back
 * as null.
 */
package com.galnenex.metranslate.ocr

import android.graphics.Bitmap
import com.google.mlkit.vision.common.InputImage
import com.google.mlkit.vision.text.Text
import com.google.mlkit.vision.text.TextRecognition
import com.google.mlkit.vision.text.TextRecognizerOptions
import com.google.mlkit.vision.text.chinese.ChineseTextRecognizerOptions
import com.google.mlkit.vision.text.devanagari.DevanagariTextRecognizerOptions
import com.google.mlkit.vision.text.japanese.JapaneseTextRecognizerOptions
import com.google.mlkit.vision.text.korean.KoreanTextRecognizerOptions
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * OCR 识别器单例
 */
object OcrRecognizers {

    private val defaultRecognizer = TextRecognition.getClient(TextRecognizerOptions.DEFAULT_OPTIONS)

    private val chineseRecognizer = TextRecognition.getClient(
        ChineseTextRecognizerOptions.Builder().build()
    )

    private val devanagariRecognizer = TextRecognition.getClient(
        DevanagariTextRecognizerOptions.Builder().build()
    )

    private val japaneseRecognizer = TextRecognition.getClient(
        JapaneseTextRecognizerOptions.Builder().build()
    )

    private val koreanRecognizer = TextRecognition.getClient(
        KoreanTextRecognizerOptions.Builder().build()
    )

    /**
     * 使用 ML Kit 识别图片中的文字
     */
    suspend fun recognizeText(languageCode: String, bitmap: Bitmap): Text? {
        return suspendCancellableCoroutine { continuation ->
            // create InputImage from bitmap
            val image = InputImage.fromBitmap(bitmap, 0)
            // Only the exact labels "Hans/Hant", "Deva", "Jpan" and "Kore", as stored by
            // LanguageRegistry, select a script-specific client. "Latn", an empty label or
            // anything else uses the default Latin-script recognizer.
            val recognizer = when (languageCode) {
                "Hans/Hant" -> chineseRecognizer
                "Deva" -> devanagariRecognizer
                "Jpan" -> japaneseRecognizer
                "Kore" -> koreanRecognizer
                else -> defaultRecognizer
            }

            // Whichever listener fires resumes the coroutine. The exception is dropped, so callers
            // see only null on failure.
            recognizer.process(image)
                .addOnSuccessListener { visionText ->
                    continuation.resume(visionText)
                }
                .addOnFailureListener { e ->
                    // 失败时返回null
                    continuation.resume(null)
                }
        }
    }
}
