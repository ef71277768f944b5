package startup;

/**
 * The start-up stages the mediation facade and the game report: the application's init, the first
 * activity's init, the game's start; each stage keeps when it was reached.
 */
public class StartupManager {
    private static final StartupManager INSTANCE = new StartupManager();
    private long appInitAt;
    private long activityInitAt;
    private long gameStartedAt;

    public static StartupManager getInstance() {
        return INSTANCE;
    }

    public void onAppInit() {
        appInitAt = System.currentTimeMillis();
    }

    public void onActivityInit() {
        activityInitAt = System.currentTimeMillis();
    }

    public void onGameStarted() {
        gameStartedAt = System.currentTimeMillis();
    }
}
