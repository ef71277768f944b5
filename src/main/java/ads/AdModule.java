/*
 * One shared instance, created when the class loads, answers every getInstance call.
 */
package ads;

import core.StartableModule;

public class AdModule extends StartableModule {
    private static final AdModule INSTANCE = new AdModule();

    public static AdModule getInstance() {
        return INSTANCE;
    }
}
