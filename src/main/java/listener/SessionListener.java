/*
 * Callbacks for a session's lifecycle: start, activity resume and pause, per-activity reports,
 * periodic interval ticks, end, and going to background.
 */
package listener;

import android.app.Activity;

/**
 * What galriLin.SessionTracker reports.
 */
public interface SessionListener {
    void onSessionStart();

    void onActivityResumed(Activity activity);

    void onActivityPaused(Activity activity);

    void onActivityReport(String sessionId, long sessionStart, String activityClassName, long startTime, long duration);

    /**
     * AnalyticsLogger divides interval by 1000 to report it in seconds.
     */
    void onInterval(String sessionId, long sessionStart, long lastTick, long interval);

    void onSessionEnd(String sessionId, long sessionStart, long duration);

    void onBackground();
}
