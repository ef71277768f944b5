// Stand-in for ML Kit's Latin TextRecognizerOptions (not served); the script recognizers' options
// extend it. Each names the Tesseract languages (Debian's tesseract-ocr-*) that read its script.
package com.google.mlkit.vision.text;

public class TextRecognizerOptions {
    public static final TextRecognizerOptions DEFAULT_OPTIONS = new TextRecognizerOptions("eng");

    final String tesseractLanguages;

    protected TextRecognizerOptions(String tesseractLanguages) {
        this.tesseractLanguages = tesseractLanguages;
    }
}
