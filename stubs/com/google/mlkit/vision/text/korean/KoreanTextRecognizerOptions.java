// Stand-in for ML Kit's KoreanTextRecognizerOptions (not served): Tesseract's kor+eng.
package com.google.mlkit.vision.text.korean;

import com.google.mlkit.vision.text.TextRecognizerOptions;

public class KoreanTextRecognizerOptions extends TextRecognizerOptions {
    private KoreanTextRecognizerOptions() {
        // ML Kit itself uses no Tesseract data.
        super("kor+eng");
    }

    public static class Builder {
        public KoreanTextRecognizerOptions build() {
            return new KoreanTextRecognizerOptions();
        }
    }
}
