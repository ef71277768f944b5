/*
 * Eager singleton StartableModule that adds no members; getInstance always returns the same single
 * instance.
 */
package m0oCUXB_metranslate;

import core.StartableModule;

public class TranslationSyncManager extends StartableModule {
    private static final TranslationSyncManager INSTANCE = new TranslationSyncManager();

    public static TranslationSyncManager getInstance() {
        return INSTANCE;
    }
}
