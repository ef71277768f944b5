// Stand-in for ML Kit's ChineseTextRecognizerOptions (not served): Tesseract's chi_sim+chi_tra+eng.
package com.google.mlkit.vision.text.chinese;

import com.google.mlkit.vision.text.TextRecognizerOptions;

public class ChineseTextRecognizerOptions extends TextRecognizerOptions {
    private ChineseTextRecognizerOptions() {
        // ML Kit itself uses no Tesseract data.
        super("chi_sim+chi_tra+eng");
    }

    public static class Builder {
        public ChineseTextRecognizerOptions build() {
            return new ChineseTextRecognizerOptions();
        }
    }
}
