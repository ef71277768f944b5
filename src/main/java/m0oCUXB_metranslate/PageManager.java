/*
 * Eager singleton module; its start behaviour comes entirely from StartableModule.
 */
package m0oCUXB_metranslate;

import core.StartableModule;

public class PageManager extends StartableModule {
    private static final PageManager INSTANCE = new PageManager();

    public static PageManager getInstance() {
        return INSTANCE;
    }
}
