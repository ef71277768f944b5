/*
 * Eager singleton module; its start behaviour comes entirely from StartableModule.
 */
package ogjxufq_metranslate;

import core.StartableModule;

public class SyncManager extends StartableModule {
    private static final SyncManager INSTANCE = new SyncManager();

    public static SyncManager getInstance() {
        return INSTANCE;
    }
}
