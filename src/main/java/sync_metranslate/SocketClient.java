/*
 * Holds one SocketClient module, created at class load and shared through getInstance.
 */
package sync_metranslate;

import core.StartableModule;

public class SocketClient extends StartableModule {
    private static final SocketClient INSTANCE = new SocketClient();

    public static SocketClient getInstance() {
        return INSTANCE;
    }
}
