// Stand-in for ML Kit's LanguageIdentification (not served): hands out the stand-in LanguageIdentifier.
package com.google.mlkit.nl.languageid;

public class LanguageIdentification {
    public static LanguageIdentifier getClient() {
        return new LanguageIdentifier();
    }
}
