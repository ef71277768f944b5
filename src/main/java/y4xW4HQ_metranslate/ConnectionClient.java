/*
 * Holds one shared instance; its inherited started flag, set by start(), decides
 * SocketSubsystem.isEnabled.
 */
package y4xW4HQ_metranslate;

import core.StartableModule;

public class ConnectionClient extends StartableModule {
    private static final ConnectionClient INSTANCE = new ConnectionClient();

    public static ConnectionClient getInstance() {
        return INSTANCE;
    }
}
