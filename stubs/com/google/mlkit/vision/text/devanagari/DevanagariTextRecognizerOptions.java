// Stand-in for ML Kit's DevanagariTextRecognizerOptions (not served): Tesseract's hin+eng.
package com.google.mlkit.vision.text.devanagari;

import com.google.mlkit.vision.text.TextRecognizerOptions;

public class DevanagariTextRecognizerOptions extends TextRecognizerOptions {
    private DevanagariTextRecognizerOptions() {
        // ML Kit itself uses no Tesseract data.
        super("hin+eng");
    }

    public static class Builder {
        public DevanagariTextRecognizerOptions build() {
            return new DevanagariTextRecognizerOptions();
        }
    }
}
