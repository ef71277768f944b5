package y4xW4HQ_metranslate;

/**
 * The socket subsystem: enabled once its connection client has started.
 */
public class SocketSubsystem {
    private static final SocketSubsystem INSTANCE = new SocketSubsystem();

    public static SocketSubsystem get() {
        return INSTANCE;
    }

    public boolean isEnabled() {
        return ConnectionClient.getInstance().isStarted();
    }
}
