/*
 * Turns Android activity lifecycle callbacks into session analytics delivered to a
 * SessionListener. start() registers a broadcast receiver and lifecycle callbacks once per
 * process, opens the first session and posts a tick to the main handler. Resumes record
 * per-activity start times and may reopen a session. Pauses report each activity's visible time
 * and an interval. The last stop, or one broadcast action, ends the session. Times come from
 * currentTime(), a wall clock advanced by elapsed realtime, and the shared flags tracking and
 * newSession decide whether reports are sent and whether a reopened session keeps its id.
 */
package galriLin;

import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;

import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Random;

import app.device.EventTracker;
import app.core.AppContext;
import app.core.SystemUtils;
import codec.StringDecoder;
import PriveTo.AnalyticsFacade;
import listener.SessionListener;

public class SessionTracker {

    /**
     * Static, so it spans every instance: once any tracker has started, later start() calls on any
     * instance only log and return.
     */
    private static boolean initialized;

    private final String TAG = StringDecoder.decode(new byte[]{}, "");

    private boolean debuggable = false;
    /**
     * While false, reportEvent, the tick and the broadcast branch send nothing; endSession clears
     * it and renewSession sets it again.
     */
    private boolean tracking = true;

    private Activity activity;
    private SessionListener listener;
    private ActionReceiver receiver;

    /**
     * Read by renewSession: true makes a new sessionId and firstSessionStart, while false keeps
     * both even though sessionStart and lastTick still move.
     */
    private boolean newSession = true;
    private boolean paused = false;
    private boolean reported = false;
    /**
     * Reset on every renewal, so the lengths sent by endSession count from the latest renewal
     * rather than from firstSessionStart.
     */
    private long sessionStart = 0;
    /**
     * Anchor pair for currentTime(); set at construction and again by start().
     */
    private long baseElapsed = SystemClock.elapsedRealtime();
    private long baseWallClock = System.currentTimeMillis();
    private List<Activity> activities = null;
    /**
     * Raised in onActivityStarted and lowered in onActivityStopped; reaching zero ends the
     * session.
     */
    private int activityCount = 0;
    private String sessionId = StringDecoder.decode(new byte[]{}, "");
    private long firstSessionStart = 0;

    private final Random random = new Random();
    /**
     * Each interval report runs from this time to the current time.
     */
    private long lastTick = 0;
    /**
     * Tick period in seconds: 30 gives a 30 000 ms delay, and checkTimeout allows 10 s more.
     */
    private long timeoutSeconds = 30;

    private boolean isDebuggable(Context context) {
        // Any nonzero result of masking with FLAG_DEBUGGABLE means the app is debuggable.
        return (0 != (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE));
    }

    /**
     * Keyed by activity class name, in insertion order; two live activities of the same class
     * share one entry, and the later resume overwrites the earlier.
     */
    private final Map<String, Long> activityStartTimes = new LinkedHashMap<>();

    private void resetBaseTimes() {
        baseElapsed = SystemClock.elapsedRealtime();
        baseWallClock = System.currentTimeMillis();
    }

    private void reportEvent(String sessionId, long sessionStartMs,
                             String tag, long timeMs, long lengthMs) {
        // Per-activity reports are dropped while no session is tracked.
        if (!tracking) return;
        listener.onActivityReport(sessionId, sessionStartMs, tag, timeMs, lengthMs);
    }

    public SessionTracker() {
    }

    public void start(Context context, SessionListener listener) {
        if (initialized) {
            Log.e(TAG, StringDecoder.decode(new byte[]{}, ""));
            return;
        }
        // Re-anchors currentTime() to the moment tracking starts.
        resetBaseTimes();
        receiver = new ActionReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(StringDecoder.decode(new byte[]{}, ""));
        filter.addAction(StringDecoder.decode(new byte[]{}, ""));
        filter.addAction(StringDecoder.decode(new byte[]{}, ""));
        Context c = context.getApplicationContext();
        // Registered on the application context so the receiver is not tied to any single
        // activity.
        c.registerReceiver(receiver, filter);
        Application application = (Application) context.getApplicationContext();

        debuggable = isDebuggable(context);
        if (null != activities) {
            activities.clear();
        }
        activities = new LinkedList<>();
        this.listener = listener;
        // newSession is still true here, so renewSession creates the first session id.
        startSession();
        registerLifecycle(application);
        AppContext.getMainHandler().postDelayed(tickRunnable,
                timeoutSeconds * 1000);
        // Set last, so an exception in any earlier step leaves start() callable again.
        initialized = true;
    }

    /**
     * Runs on the main handler; when tracking, it reports an interval, which reposts it, so ticks
     * repeat until endSession clears tracking and the next run returns without reposting.
     */
    private final Runnable tickRunnable = new Runnable() {
        @Override
        public void run() {
            if (!tracking) {
                return;
            }
            reportInterval();
        }
    };

    public class ActionReceiver extends BroadcastReceiver {

        private String lastAction = null;

        private ActionReceiver() {
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            // Kept in a field; each branch below compares it with one registered action.
            lastAction = intent.getAction();

            if (StringDecoder.decode(new byte[]{}, "")
                    .equals(lastAction)) {
                StringDecoder.decode(new byte[]{}, "");
                StringDecoder.decode(new byte[]{}, "");
            } else if (StringDecoder.decode(new byte[]{}, "")
                    .equals(lastAction)) {
                StringDecoder.decode(new byte[]{}, "");
                StringDecoder.decode(new byte[]{}, "");
                // Flushes the time since the last tick before ending, so it is reported once;
                // endSession then turns tracking off.
                if (tracking) {
                    reportInterval();
                }
                endSession(StringDecoder.decode(new byte[]{}, ""));
            } else {
                StringDecoder.decode(new byte[]{}, "")
                        .equals(lastAction);
            }
        }
    }

    private void logMessage(String msg) {
    }

    private void checkTimeout() {
        // Example: with timeoutSeconds 30 the limit is 40 000 ms; lastTick 10 000 and now 55 000
        // give 45 000, so the session renews with a new id.
        long duration = currentTime() - lastTick;
        if (duration > ((timeoutSeconds + 10) * 1000)) {
            newSession = true;
            renewSession();
        }
    }

    // Wall-clock time derived from the elapsed time since the last base reset
    private long currentTime() {
        // Later changes to the system clock do not move the result. Example: base wall clock 1
        // 000, base elapsed 200 and elapsed now 700 give 1 500.
        return baseWallClock + (SystemClock.elapsedRealtime() - baseElapsed);
    }

    private void finishActivity(String tag) {
        try {
            if ((!TextUtils.isEmpty(tag))) {
                // remove() both reads and clears the start; a tag with no recorded start yields
                // null, the unboxing throws, and the catch skips the report.
                long timeMs = activityStartTimes.remove(tag);
                long lengthMs = currentTime() - timeMs;
                if (null != listener) {
                    reportEvent(sessionId, firstSessionStart,
                            tag, timeMs, lengthMs);
                }
            }
        } catch (Exception e) {
        }

        // Runs even when the tag is empty or the report failed.
        reportInterval();
    }

    private void attachApplication(Application application) {
    }

    private void scheduleTimeout() {
        try {
            // Removing every pending post of the runnable first means a successful post below
            // leaves one tick queued.
            AppContext.getMainHandler().removeCallbacks(tickRunnable);
        } catch (Exception e) {
        }
        try {
            AppContext.getMainHandler().postDelayed(tickRunnable,
                    timeoutSeconds * 1000);
        } catch (Exception e) {
        }
    }

    private void reportInterval() {
        StringDecoder.decode(new byte[]{}, "");
        try {
            long tick = currentTime();
            if (null != listener) {
                // Example: lastTick 60 000 and tick 90 000 send an interval of 30 000 that starts
                // at 60 000, and lastTick then becomes 90 000.
                long intervalMs = tick - lastTick;
                listener.onInterval(sessionId, firstSessionStart, lastTick, intervalMs);
                lastTick = tick;
                new StringBuilder().append(StringDecoder.decode(new byte[]{}, ""))
                        .append(intervalMs);
            }
        } catch (Exception e) {
            Log.e(TAG, StringDecoder.decode(new byte[]{}, ""));
            e.printStackTrace();
        }
        // Rescheduled whether or not a listener exists or the report threw.
        scheduleTimeout();
    }

    private void renewSession() {
        sessionStart = currentTime();
        // Reseeded from both clocks on every renewal.
        random.setSeed(System.currentTimeMillis() + SystemClock.elapsedRealtime());
        if (newSession) {
            // Start time followed by a number from 0 to 999, unpadded: sessionStart 5000 with 42
            // gives 500042, while 7 gives 50007.
            sessionId = sessionStart + "" + random.nextInt(1000);
            firstSessionStart = sessionStart;
        }
        // The first interval after a renewal starts at the renewal time.
        lastTick = sessionStart;
        tracking = true;
        scheduleTimeout();
    }

    private void endSession(String tag) {
        // Ending twice sends one onSessionEnd, because the second call returns here.
        if (!tracking) {
            return;
        }

        long sessionEnd = currentTime();
        if (null != listener) {
            long sessionLength = sessionEnd - sessionStart;
            logMessage(StringDecoder.decode(new byte[]{}, "")
                    + tag
                    + StringDecoder.decode(new byte[]{}, "")
                    + sessionLength);
            listener.onSessionEnd(sessionId, firstSessionStart, sessionLength);
        }

        // Also stops the tick and per-activity reports until a resume calls startSession.
        tracking = false;
    }

    private void reset() {
    }

    private void registerLifecycle(Application application) {
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                logMessage(StringDecoder.decode(new byte[]{}, "") + activity.getComponentName().getClassName());
            }

            @Override
            public void onActivityStarted(Activity activity) {
                logMessage(StringDecoder.decode(new byte[]{}, "") + activity.getComponentName().getClassName());
                activityCount++;
            }

            @Override
            public void onActivityResumed(Activity activity) {
                try {
                    if (listener != null)
                        listener.onActivityResumed(activity);
                    StringDecoder.decode(new byte[]{}, "");
                    StringDecoder.decode(new byte[]{}, "");

                    long lastPause = SystemUtils.getLongPref(AppContext.getContext(),
                            StringDecoder.decode(new byte[]{}, ""), 0L);
                    // With the default 0L, when nothing is stored, timeDiff equals the current
                    // epoch milliseconds and exceeds the limit.
                    long timeDiff = System.currentTimeMillis() - lastPause;

                    StringDecoder.decode(new byte[]{}, "");
                    new StringBuilder().append(StringDecoder.decode(new byte[]{}, ""))
                            .append(timeDiff);

                    // A resume within SESSION_CONSIDER_MILLS of the stored time keeps newSession
                    // false, so a session reopened below keeps its id; example: stored 100 000 and
                    // now 120 000 give 20 000, under 30 000.
                    newSession = false;
                    if (timeDiff > SESSION_CONSIDER_MILLS) {
                        AnalyticsFacade.logEventWithParams(StringDecoder.decode(new byte[]{}, ""), null, true, false);
                        SystemUtils.putLongPref(AppContext.getContext(),
                                StringDecoder.decode(new byte[]{}, ""), System.currentTimeMillis());

                        try {
                            EventTracker.trackScreen(AppContext.getContext(),
                                    StringDecoder.decode(new byte[]{}, ""));
                            StringDecoder.decode(new byte[]{}, "");
                            StringDecoder.decode(new byte[]{}, "");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // Reached only after the event is logged and the time stored; an exception
                        // there leaves newSession false, while a failed screen track is caught
                        // above and still reaches here.
                        newSession = true;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                String tag = activity.getComponentName().getClassName();
                logMessage(StringDecoder.decode(new byte[]{}, "") + tag);
                // finishActivity measures this activity's visible time from this start when it
                // pauses.
                activityStartTimes.put(tag, currentTime());

                // Reopens a session ended by the last stop or the broadcast; renewSession uses the
                // newSession value chosen above.
                if (!tracking) {
                    startSession();
                }
                // Runs after any reopening, whose fresh lastTick keeps the measured gap small.
                checkTimeout();
                // Clamps the counter if stops have outnumbered starts.
                if (activityCount < 0) activityCount = 0;
            }

            @Override
            public void onActivityPaused(Activity activity) {
                try {
                    if (listener != null)
                        listener.onActivityPaused(activity);
                    StringDecoder.decode(new byte[]{}, "");
                    StringDecoder.decode(new byte[]{}, "");

                    SystemUtils.putLongPref(AppContext.getContext(),
                            StringDecoder.decode(new byte[]{}, ""), System.currentTimeMillis());
                } catch (Exception e) {
                }
                String tag = activity.getComponentName().getClassName();
                logMessage(StringDecoder.decode(new byte[]{}, "") + tag);
                // Reports the time since this activity resumed, then an interval.
                finishActivity(tag);
                // Called on every pause, including a switch from one activity to another.
                if (listener != null)
                    listener.onBackground();
            }

            @Override
            public void onActivityStopped(Activity activity) {
                logMessage(StringDecoder.decode(new byte[]{}, "") + activity.getComponentName().getClassName());
                activityCount--;
                // Only the stop that brings the count to exactly zero ends the session; a negative
                // count stays until the next resume clamps it.
                if (activityCount == 0)
                    endSession(StringDecoder.decode(new byte[]{}, ""));
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                logMessage(StringDecoder.decode(new byte[]{}, "") + activity.getComponentName().getClassName());
            }
        });
    }

    private Activity topActivity() {
        // A null or empty list gives null; otherwise it returns the last element.
        if ((null == activities) || (activities.size() <= 0)) {
            return null;
        } else {
            return activities.get(activities.size() - 1);
        }
    }

    private boolean removeActivity(Activity activity) {
        // A null or empty list gives false without calling remove.
        if ((null != activities) && (activities.size() > 0)) {
            return activities.remove(activity);
        } else {
            return false;
        }
    }

    private void startSession() {
        logMessage(StringDecoder.decode(new byte[]{}, "") + sessionStart);
        // The listener is notified before the id and times are renewed.
        if (null != listener) {
            listener.onSessionStart();
        }
        renewSession();
    }


    /**
     * Gap since the stored timestamp above which onActivityResumed treats a resume as the start of
     * a new session.
     */
    private static final long SESSION_CONSIDER_MILLS = 30 * 1000; // 30 seconds

}
