// Stand-in for ML Kit's TranslatorOptions (not served): a source and target language, equal by value.
package com.google.mlkit.nl.translate;

import java.util.Objects;

public class TranslatorOptions {
    final String source;
    final String target;

    private TranslatorOptions(String source, String target) {
        this.source = source;
        this.target = target;
    }

    @Override public boolean equals(Object o) {
        return o instanceof TranslatorOptions && ((TranslatorOptions) o).source.equals(source)
                && ((TranslatorOptions) o).target.equals(target);
    }

    @Override public int hashCode() {
        return Objects.hash(source, target);
    }

    public static class Builder {
        private String source;
        private String target;

        public Builder setSourceLanguage(String language) {
            source = language;
            return this;
        }

        public Builder setTargetLanguage(String language) {
            target = language;
            return this;
        }

        public TranslatorOptions build() {
            return new TranslatorOptions(source, target);
        }
    }
}
