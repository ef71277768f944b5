/*
 * Holds a process-wide debug flag with a getter and setter; the two logging methods have empty
 * bodies, so calling them has no effect.
 */
package app.device;

/**
 * Runtime flags and debug logging stubs.
 */
public class RuntimeFlags {

    private static boolean debugEnabled = false;

    public static boolean isDebugEnabled() {
        return debugEnabled;
    }

    public static void setDebugEnabled(boolean enabled) {
        debugEnabled = enabled;
    }

    public static void logInfo(String tag, String message) {
    }

    public static void logError(String tag, String message) {
    }
}
