/*
 * Singleton check of the system's background-data restriction for the running application, read
 * from ConnectivityManager on every call with no caching.
 */
package network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Build;

import app.AppLifecycle;

/**
 * Whether the system restricts the app's background data (Data Saver on for this app).
 */
public class NetworkMonitor {
    private static final NetworkMonitor INSTANCE = new NetworkMonitor();

    public static NetworkMonitor getInstance() {
        return INSTANCE;
    }

    public boolean isRestricted() {
        Context context = AppLifecycle.getApplication();
        // getRestrictBackgroundStatus exists from API 24 (N) on, so older devices report no
        // restriction, and so does a missing application.
        if (context == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.N) return false;
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Only ENABLED counts as restricted; WHITELISTED and DISABLED both return false.
        return cm != null && cm.getRestrictBackgroundStatus() == ConnectivityManager.RESTRICT_BACKGROUND_STATUS_ENABLED;
    }
}
