package common;

import java.util.HashMap;
import java.util.Map;

import app.AppLifecycle;

/**
 * AdjustTracker's name for the process-wide holder (AppLifecycle), with the event-name to
 * Adjust-token map.
 */
public class AppState extends AppLifecycle {
    private static Map<String, String> eventTokens = new HashMap<>();

    public static Map<String, String> getEventTokens() {
        return eventTokens;
    }

    public static void setEventTokens(Map<String, String> tokens) {
        eventTokens = tokens;
    }
}
