// Stand-in for ML Kit's Translator (not served; no served package translates offline): the
// "translation" is the input marked with its two languages, e.g. "[en→es] Good morning".
package com.google.mlkit.nl.translate;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class Translator {
    private final TranslatorOptions options;
    private boolean closed;

    Translator(TranslatorOptions options) {
        this.options = options;
    }

    public Task<String> translate(String text) {
        if (closed) {
            return Tasks.forException(new IllegalStateException("Translator is closed"));
        }
        return Tasks.forResult("[" + options.source + "→" + options.target + "] " + text);
    }

    public void close() {
        closed = true;
    }
}
