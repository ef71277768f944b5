/*
 * A StartableModule singleton with no members of its own; its one instance is created when the
 * class loads.
 */
package connection_metranslate;

import core.StartableModule;

public class ChannelManager extends StartableModule {
    private static final ChannelManager INSTANCE = new ChannelManager();

    public static ChannelManager getInstance() {
        return INSTANCE;
    }
}
