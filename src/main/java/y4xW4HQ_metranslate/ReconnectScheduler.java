/*
 * Holds one shared instance that adds nothing to StartableModule; start() only sets its started
 * flag.
 */
package y4xW4HQ_metranslate;

import core.StartableModule;

public class ReconnectScheduler extends StartableModule {
    private static final ReconnectScheduler INSTANCE = new ReconnectScheduler();

    public static ReconnectScheduler getInstance() {
        return INSTANCE;
    }
}
