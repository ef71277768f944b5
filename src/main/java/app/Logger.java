/*
 * Each method writes to the Android log only after setEnabled(true) has been called, and the flag
 * starts off.
 */
package app;

import android.util.Log;

/**
 * The modules' switchable log.
 */
public class Logger {
    private static boolean enabled = false;

    public static boolean isEnabled() {
        return enabled;
    }

    public static void setEnabled(boolean on) {
        enabled = on;
    }

    public static void i(String tag, String message) {
        if (enabled) Log.i(tag, message);
    }

    /**
     * The info method is an alias of i and also logs at info level.
     */
    public static void info(String tag, String message) {
        i(tag, message);
    }

    public static void log(String tag, String message) {
        if (enabled) Log.d(tag, message);
    }

    public static void error(String tag, String message) {
        if (enabled) Log.e(tag, message);
    }
}
