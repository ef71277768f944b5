/*
 * Eager singleton StartableModule with nothing of its own; getInstance returns the one instance.
 */
package m0oCUXB_metranslate;

import core.StartableModule;

public class ElapsedTimer extends StartableModule {
    private static final ElapsedTimer INSTANCE = new ElapsedTimer();

    public static ElapsedTimer getInstance() {
        return INSTANCE;
    }
}
