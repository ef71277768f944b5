package core;

import android.app.Application;

import app.AppLifecycle;

/**
 * The app's core singleton (also imported as app.AppCore): started once by the bootstrap, it keeps the
 * session and user-sync times and counts attribution changes.
 */
public class AppCore {
    private static final AppCore INSTANCE = new AppCore();
    private boolean initialized;
    private boolean started;
    private long sessionStart;
    private long lastUserSync;
    private int attributionChanges;

    public static AppCore getInstance() {
        return INSTANCE;
    }

    public void init(Application app) {
        if (initialized) return;
        AppLifecycle.setApplication(app);
        initialized = true;
    }

    public void start() {
        started = initialized;
    }

    public void startSession() {
        sessionStart = System.currentTimeMillis();
    }

    public void syncUser() {
        lastUserSync = System.currentTimeMillis();
    }

    public void onAttributionChanged() {
        attributionChanges++;
    }
}
