/*
 * Eager singleton module; its start behaviour comes entirely from StartableModule.
 */
package link_metranslate;

import core.StartableModule;

public class RetryScheduler extends StartableModule {
    private static final RetryScheduler INSTANCE = new RetryScheduler();

    public static RetryScheduler getInstance() {
        return INSTANCE;
    }
}
