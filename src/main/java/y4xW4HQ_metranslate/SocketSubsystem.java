package y4xW4HQ_metranslate;

/**
 * The socket subsystem: enabled once its connection client has started.
 */
public class SubsystemN {
    private static final SubsystemN INSTANCE = new SubsystemN();

    public static SubsystemN get() {
        return INSTANCE;
    }

    public boolean isEnabled() {
        return ConnectionClient.getInstance().isStarted();
    }
}
