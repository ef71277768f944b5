package common;

import android.app.Application;

import app.AppLifecycle;

/**
 * CrashReporter's name for the process-wide holder (AppLifecycle).
 */
public class ContextProvider extends AppLifecycle {
    public static void init(Application app) {
        setApplication(app);
    }
}
