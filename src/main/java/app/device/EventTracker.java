/*
 * Thin wrappers forward events, labels, parameters, values, errors and screens to CrashReporter,
 * while a shared map of start times turns startTiming and stopTiming pairs into duration events.
 * Every access to that map is synchronized on it, and stopTiming removes the entry, so each start
 * is consumed by one stop.
 */
package app.device;

import android.content.Context;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

import selvaLia.CrashReporter;
import codec.StringDecoder;

/**
 * Event tracking and timing utility.
 */
public class EventTracker {

    private static final Map<String, Long> timings = new HashMap<>();

    public static void trackEvent(Context context, String eventName) {
        CrashReporter.logMessage(context, eventName);
    }

    public static void trackEventLabel(Context context, String eventName, String label) {
        CrashReporter.trackEvent(context, eventName, label);
    }

    public static void trackEventWithParams(Context context, String eventName, Map<String, String> params) {
        CrashReporter.trackEventWithParams(context, eventName, params);
    }

    public static void trackEventWithDuration(Context context, String eventName, Map<String, String> params, int duration) {
        CrashReporter.trackEventWithValue(context, eventName, params, duration);
    }

    public static void trackEventIfInRange(Context context, String eventName, Map<String, String> params, int value, int maxValue) {
        // Only values strictly between 0 and maxValue are reported; with maxValue 60, the values 0
        // and 60 are logged as errors while 59 is sent.
        if (value <= 0 || value >= maxValue) {
            String tag = StringDecoder.decode(new byte[] {}, "");
            String message = StringDecoder.decode(new byte[] {}, "") + eventName + StringDecoder.decode(new byte[] {}, "") + value;
            Log.e(tag, message);
        } else {
            CrashReporter.trackEventWithValue(context, eventName, params, value);
        }
    }

    public static void trackError(Context context, Throwable error) {
        CrashReporter.logThrowable(context, error);
    }

    public static void startTiming(Context context, String eventName) {
        synchronized (timings) {
            timings.put(eventName, System.currentTimeMillis());
        }
    }

    /**
     * Elapsed milliseconds are narrowed to int and reported only when positive and their whole
     * seconds stay below maxSeconds. Example: 2500 ms with maxSeconds 2 gives 2, not below 2, so
     * nothing is sent, yet the entry is removed and 2500 returned. A name never started returns 0.
     */
    public static long stopTiming(Context context, String eventName, int maxSeconds) {
        try {
            synchronized (timings) {
                Long startTime = timings.get(eventName);
                if (startTime == null) return 0L;

                int elapsed = (int) (System.currentTimeMillis() - startTime);
                if (elapsed > 0 && (elapsed / 1000) < maxSeconds) {
                    trackEventWithDuration(context, eventName, null, elapsed);
                }
                timings.remove(eventName);
                return elapsed;
            }
        } catch (Exception e) {
            return 0L;
        }
    }

    public static long getElapsedTime(Context context, String eventName) {
        // 2147483 is Integer.MAX_VALUE / 1000, so the seconds limit only excludes counts of
        // 2147483000 ms and above; like stopTiming, this also removes the start time.
        return stopTiming(context, eventName, 2147483);
    }

    public static void trackScreen(Context context, String screenName) {
        CrashReporter.trackScreen(context, screenName);
    }
}
