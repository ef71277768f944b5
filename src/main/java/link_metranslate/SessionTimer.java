/*
 * Eager singleton StartableModule with nothing of its own; getInstance returns the one instance.
 */
package link_metranslate;

import core.StartableModule;

public class SessionTimer extends StartableModule {
    private static final SessionTimer INSTANCE = new SessionTimer();

    public static SessionTimer getInstance() {
        return INSTANCE;
    }
}
