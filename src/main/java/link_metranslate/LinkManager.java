/*
 * Eager singleton module; all of its start behaviour comes from StartableModule.
 */
package link_metranslate;

import core.StartableModule;

public class LinkManager extends StartableModule {
    private static final LinkManager INSTANCE = new LinkManager();

    public static LinkManager getInstance() {
        return INSTANCE;
    }
}
