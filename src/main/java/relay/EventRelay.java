/*
 * Holds one EventRelay, created when the class loads, returned by getInstance.
 */
package relay;

import core.StartableModule;

public class EventRelay extends StartableModule {
    private static final EventRelay INSTANCE = new EventRelay();

    public static EventRelay getInstance() {
        return INSTANCE;
    }
}
