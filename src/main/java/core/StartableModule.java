package core;

/**
 * A module singleton that SdkInitializer starts once at launch.
 */
public abstract class StartableModule {
    private boolean started;

    public void start() {
        started = true;
    }

    public boolean isStarted() {
        return started;
    }
}
