// Stand-in for ML Kit's LanguageIdentifier (not served): hands on to the served optimaize
// language-detector; gives the language's BCP-47 code, or "und" when it can't tell.
package com.google.mlkit.nl.languageid;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.optimaize.langdetect.DetectedLanguage;
import com.optimaize.langdetect.LanguageDetector;
import com.optimaize.langdetect.LanguageDetectorBuilder;
import com.optimaize.langdetect.ngram.NgramExtractors;
import com.optimaize.langdetect.profiles.LanguageProfileReader;
import com.optimaize.langdetect.text.CommonTextObjectFactories;
import java.io.IOException;
import java.util.List;

public class LanguageIdentifier {
    private static LanguageDetector detector;

    private static synchronized LanguageDetector detector() throws IOException {
        if (detector == null) {
            detector = LanguageDetectorBuilder.create(NgramExtractors.standard())
                    .withProfiles(new LanguageProfileReader().readAllBuiltIn()).build();
        }
        return detector;
    }

    public Task<String> identifyLanguage(String text) {
        try {
            List<DetectedLanguage> found = detector().getProbabilities(
                    CommonTextObjectFactories.forDetectingShortCleanText().forText(text));
            // ML Kit's default confidence threshold is 0.5; "zh-CN" and "zh-TW" both answer "zh".
            return Tasks.forResult(found.isEmpty() || found.get(0).getProbability() < 0.5
                    ? "und" : found.get(0).getLocale().getLanguage());
        } catch (IOException e) {
            return Tasks.forException(e);
        }
    }
}
