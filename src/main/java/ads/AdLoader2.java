package ads;

import core.StartableModule;

public class AdLoader2 extends StartableModule {
    private static final AdLoader2 INSTANCE = new AdLoader2();

    public static AdLoader2 getInstance() {
        return INSTANCE;
    }
}
