// Stand-in for ML Kit's TranslateRemoteModel (not served): a translation model named by its language.
package com.google.mlkit.nl.translate;

public class TranslateRemoteModel {
    private final String modelName;

    private TranslateRemoteModel(String modelName) {
        this.modelName = modelName;
    }

    public String getModelName() {
        return modelName;
    }

    @Override public boolean equals(Object o) {
        return o instanceof TranslateRemoteModel && ((TranslateRemoteModel) o).modelName.equals(modelName);
    }

    @Override public int hashCode() {
        return modelName.hashCode();
    }

    public static class Builder {
        private final String language;

        public Builder(String language) {
            this.language = language;
        }

        public TranslateRemoteModel build() {
            return new TranslateRemoteModel(language);
        }
    }
}
