// Stand-in for ML Kit's TextRecognition (not served): hands out the Tesseract-backed TextRecognizer.
package com.google.mlkit.vision.text;

public class TextRecognition {
    public static TextRecognizer getClient(TextRecognizerOptions options) {
        return new TextRecognizer(options.tesseractLanguages);
    }
}
