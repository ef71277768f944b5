/*
 * Eagerly built singleton of FlurryPluginAdapter; AdEventHub uses it to log stuff-turn status
 * events.
 */
package flurry.bridge;

public class DefaultFlurryPlugin extends FlurryPluginAdapter {

    private static final DefaultFlurryPlugin INSTANCE = new DefaultFlurryPlugin();

    public static DefaultFlurryPlugin getInstance() {
        return INSTANCE;
    }

}
