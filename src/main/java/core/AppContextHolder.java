package core;

import android.app.Activity;
import android.app.Application;
import android.os.Handler;

import app.AppLifecycle;

/**
 * The ad modules' name for the process-wide holder (AppLifecycle): the application, the main handler and
 * the current activity.
 */
public class AppContextHolder extends AppLifecycle {
    public static void init(Application app) {
        setApplication(app);
    }

    public static Handler getHandler() {
        return getMainHandler();
    }

    public static void setActivity(Activity activity) {
        setCurrentActivity(activity);
    }
}
