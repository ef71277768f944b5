// Stand-in for ML Kit's TranslateLanguage (not served): the languages ML Kit translates offline.
package com.google.mlkit.nl.translate;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

public class TranslateLanguage {
    private static final Set<String> CODES = new HashSet<>(Arrays.asList(
            "af", "ar", "be", "bg", "bn", "ca", "cs", "cy", "da", "de", "el", "en", "eo", "es", "et",
            "fa", "fi", "fr", "ga", "gl", "gu", "he", "hi", "hr", "ht", "hu", "id", "is", "it", "ja",
            "ka", "kn", "ko", "lt", "lv", "mk", "mr", "ms", "mt", "nl", "no", "pl", "pt", "ro", "ru",
            "sk", "sl", "sq", "sv", "sw", "ta", "te", "th", "tl", "tr", "uk", "ur", "vi", "zh"));

    /** The language of a BCP-47 tag ("zh-Hans" gives "zh"), or null when no model translates it. */
    public static String fromLanguageTag(String tag) {
        String code = tag.split("-")[0].toLowerCase(Locale.ROOT);
        return CODES.contains(code) ? code : null;
    }
}
