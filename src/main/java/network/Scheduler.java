/*
 * Eager singleton module with no behaviour of its own beyond StartableModule.
 */
package network;

import core.StartableModule;

public class Scheduler extends StartableModule {
    private static final Scheduler INSTANCE = new Scheduler();

    public static Scheduler getInstance() {
        return INSTANCE;
    }
}
