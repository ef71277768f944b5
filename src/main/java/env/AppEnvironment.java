package env;

import android.content.Context;

import app.AppConfig;
import app.AppLifecycle;
import app.device.AppInfo;

/**
 * The ad modules' view of the process (AppLifecycle): the application, the main handler, whether the
 * build is debuggable, whether ads load, and whether the daily caps start over.
 */
public class AppEnvironment extends AppLifecycle {
    public static boolean isDebuggable(Context context) {
        return context != null && AppInfo.isDebuggable(context);
    }

    /** The frequency caps count per day: they start over on the first start of a new day. */
    public static boolean shouldResetCaps() {
        return isNewDay();
    }

    public static boolean isAdsEnabled() {
        return AppConfig.isEnabled();
    }
}
