/*
 * Eager singleton module; all of its start behaviour comes from StartableModule.
 */
package m0oCUXB_metranslate;

import core.StartableModule;

public class ConfigListener extends StartableModule {
    private static final ConfigListener INSTANCE = new ConfigListener();

    public static ConfigListener getInstance() {
        return INSTANCE;
    }
}
