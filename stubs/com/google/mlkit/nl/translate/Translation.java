// Stand-in for ML Kit's Translation (not served): hands out the stand-in Translator.
package com.google.mlkit.nl.translate;

public class Translation {
    public static Translator getClient(TranslatorOptions options) {
        return new Translator(options);
    }
}
