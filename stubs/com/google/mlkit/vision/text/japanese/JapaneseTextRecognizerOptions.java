// Stand-in for ML Kit's JapaneseTextRecognizerOptions (not served): Tesseract's jpn+eng.
package com.google.mlkit.vision.text.japanese;

import com.google.mlkit.vision.text.TextRecognizerOptions;

public class JapaneseTextRecognizerOptions extends TextRecognizerOptions {
    private JapaneseTextRecognizerOptions() {
        // ML Kit itself uses no Tesseract data.
        super("jpn+eng");
    }

    public static class Builder {
        public JapaneseTextRecognizerOptions build() {
            return new JapaneseTextRecognizerOptions();
        }
    }
}
