/*
 * Holds one TaskQueue module, created at class load, returned by getInstance.
 */
package sync_metranslate;

import core.StartableModule;

public class TaskQueue extends StartableModule {
    private static final TaskQueue INSTANCE = new TaskQueue();

    public static TaskQueue getInstance() {
        return INSTANCE;
    }
}
