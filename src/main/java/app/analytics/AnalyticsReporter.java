/*
 * Accumulates positive amounts taken from JSON strings into sums kept in app preferences and turns
 * them into Firebase Analytics events. track logs every JSON string as an event. When reporting is
 * switched on and a payload has been set, it then passes the string's amount to accumulate, which
 * runs the daily reset check before updating a running total (logging threshold crossings), a
 * pending daily sum and one weighted sum per configured key. Thresholds come from the payload
 * given to setPayload. init must run first to attach Firebase and the weights; without it no
 * events are logged, while the total and daily sums still change.
 */
package app.analytics;

import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.text.TextUtils;

import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

import app.device.AppUtils;

import app.AppConfig;
import app.AppLifecycle;

import codec.StringDecoder;

public class AnalyticsReporter {
    private static AnalyticsReporter instance =
            null;
    /**
     * Preference key holding the epoch millis of the last daily reset, read and advanced by
     * shouldReset.
     */
    private static String lastResetKey = "";
    /**
     * Preference key for the running total that updateTotal compares against the thresholds.
     */
    private static String totalKey = "";
    /**
     * Preference key for the daily amount carried over while it is still below 0.01.
     */
    private static String pendingKey = "";
    /**
     * Joined by keyFor to each weight key to name that key's stored weighted sum.
     */
    private static String eventKeyPrefix = "";
    private final String tag = StringDecoder.decode(new byte[]{}, "");
    /**
     * Filled by init; each accumulated amount is multiplied by every weight and added to that
     * key's own stored sum.
     */
    private final Map<String, Double> eventWeights =
            new HashMap<>();
    private FirebaseAnalytics firebaseAnalytics =
            null;
    private String lastPayload = "";
    private boolean debug = false;
    /**
     * Filled by parseThresholds. While all stay 0.0 no crossing fires, because the stored total
     * starts at 0 and only positive amounts are added.
     */
    private double[] thresholds =
            new double[5];

    private AnalyticsReporter() {
    }

    static {
        lastResetKey = StringDecoder.decode(new byte[]{}, "");
        totalKey = StringDecoder.decode(new byte[]{}, "");
        pendingKey = StringDecoder.decode(new byte[]{}, "");
        eventKeyPrefix = StringDecoder.decode(new byte[]{}, "");
    }

    private void accumulate(double d) {
        // Nothing is stored or logged unless AppConfig.isAlwaysOn() returns true.
        if (!isEnabled()) {
            return;
        }
        if (this.debug) {
            new StringBuilder().append(StringDecoder.decode(new byte[]{}, "")).append(d);
        }
        // The reset runs before the new amount is added, so that amount counts toward the fresh
        // day; it zeroes the total, the pending sum and each weighted sum.
        if (shouldReset()) {
            StringDecoder.decode(new byte[]{}, "");
            AppUtils.putFloat(AppLifecycle.getApplication(), totalKey, 0.0f);
            AppUtils.putFloat(AppLifecycle.getApplication(), pendingKey, 0.0f);
            Iterator<String> it = this.eventWeights.keySet().iterator();
            while (it.hasNext()) {
                AppUtils.putFloat(AppLifecycle.getApplication(), keyFor(it.next()), 0.0f);
            }
        }
        // Each step reads and writes its own preference key, so the three sums are independent.
        updateTotal(d);
        updateDaily(d);
        reportWeightedEvents(d);
    }

    // Logs one event for every threshold crossed when the total moves from previous to current.
    private void reportThresholds(double previous, double current) {
        if (this.firebaseAnalytics ==
                null) {
            return;
        }
        double[] thresholds = this.thresholds;
        for (int i = 0; i < thresholds.length; i++) {
            // Previous must be below and current at or above the threshold, so it fires only on
            // the call that reaches it. For example, previous 0.9 and current 1.1 with threshold
            // 1.0 logs once; the next call starts from 1.1 and does not log. Several thresholds
            // crossed in one step each log.
            if (previous < thresholds[i] && current >= thresholds[i]) {
                Bundle bundle = new Bundle();
                bundle.putDouble(StringDecoder.decode(new byte[]{}, ""), thresholds[i]);
                bundle.putString(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""));
                // Indexes 0 through 4 each select their own event name.
                String eventName = i != 0 ? i != 1 ? i != 2 ? i != 3 ? StringDecoder.decode(new byte[]{}, "") : StringDecoder.decode(new byte[]{}, "") : StringDecoder.decode(new byte[]{}, "") : StringDecoder.decode(new byte[]{}, "") : StringDecoder.decode(new byte[]{}, "");
                this.firebaseAnalytics.logEvent(prefixedName(eventName), bundle);
                if (this.debug) {
                    new StringBuilder().append(StringDecoder.decode(new byte[]{}, "")).append(eventName);
                }
            }
        }
    }

    private String prefixedName(String str) {
        // The AppConfig label and a fixed separator go in front of every threshold, daily and
        // weighted event name.
        return AppConfig.getLabel() +
                StringDecoder.decode(new byte[]{}, "") + str;
    }

    // True once at least 24 hours have passed since the stored reset time; the stored time then moves forward by whole days.
    private static boolean shouldReset() {
        Application application = AppLifecycle.getApplication();
        long lastReset = AppUtils.getLong(application, lastResetKey, 0L);
        long currentTimeMillis = System.currentTimeMillis();
        // Compares whole-hour counts, not exact elapsed time: a reset stored at 10:59 and a check
        // at 10:01 a day later give 24 after truncation, though only 23h02m passed.
        int hours = ((int) (currentTimeMillis / DateUtils.HOUR_IN_MILLIS)) - ((int) (lastReset / DateUtils.HOUR_IN_MILLIS));
        if (hours >= 24) {
            long nextReset = currentTimeMillis;
            // With no stored time the default 0 makes hours huge, so the first call resets and
            // anchors at now.
            if (lastReset != 0) {
                // Advances by whole days to keep the reset's time of day: 50 hours elapsed gives
                // 50/24 = 2, so the anchor moves 48 hours.
                nextReset = hours / 24 * 24 * 60 * 60 * 1000L + lastReset;
            }
            AppUtils.putLong(AppLifecycle.getApplication(), lastResetKey, nextReset);
            return true;
        }
        return false;
    }

    /**
     * Creates the instance on the first call; init still has to be called on it separately.
     */
    public static AnalyticsReporter getInstance() {
        if (instance == null) {
            instance = new AnalyticsReporter();
        }
        return instance;
    }

    private String keyFor(String str) {
        return eventKeyPrefix + str;
    }

    private void reportWeightedEvents(double d) {
        if (this.firebaseAnalytics ==
                null) {
            return;
        }
        for (Map.Entry<String, Double> entry : this.eventWeights.entrySet()) {
            try {
                String key = entry.getKey();
                double weight = entry.getValue();
                String storageKey = keyFor(key);
                // Stored sum plus weight times amount, as a float: stored 0.004, weight 0.5 and
                // amount 0.02 give 0.014.
                float f = (float) (AppUtils.getFloat(AppLifecycle.getApplication(), storageKey, 0.0f) + weight * d);
                if (this.debug) {
                    new StringBuilder().append(StringDecoder.decode(new byte[]{}, "")).append(f);
                }
                // From 0.01 up, the sum is logged as one event and cleared; smaller sums are
                // stored and carried into the next call. The per-entry try/catch keeps a failure
                // on one key from stopping the rest.
                if (f >= 0.01f) {
                    Bundle bundle = new Bundle();
                    bundle.putDouble(StringDecoder.decode(new byte[]{}, ""), f);
                    bundle.putString(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""));
                    this.firebaseAnalytics.logEvent(prefixedName(StringDecoder.decode(new byte[]{}, "") + key), bundle);
                    if (this.debug) {
                        new StringBuilder().append(StringDecoder.decode(new byte[]{}, "")).append(key);
                    }
                    AppUtils.putFloat(AppLifecycle.getApplication(), storageKey, 0.0f);
                } else {
                    AppUtils.putFloat(AppLifecycle.getApplication(), storageKey, f);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void reportJson(String str) {
        try {
            if (this.firebaseAnalytics ==
                    null) {
                return;
            }
            // A malformed string throws here and is printed, so no event is logged. Missing fields
            // become empty strings through optString and NaN through optDouble.
            JSONObject json = new JSONObject(str);
            Bundle bundle = new Bundle();
            bundle.putString(StringDecoder.decode(new byte[]{}, ""), json.optString(StringDecoder.decode(new byte[]{}, "")));
            bundle.putString(StringDecoder.decode(new byte[]{}, ""), json.optString(StringDecoder.decode(new byte[]{}, "")));
            bundle.putString(StringDecoder.decode(new byte[]{}, ""), json.optString(StringDecoder.decode(new byte[]{}, "")));
            bundle.putString(StringDecoder.decode(new byte[]{}, ""), json.optString(StringDecoder.decode(new byte[]{}, "")));
            bundle.putDouble(StringDecoder.decode(new byte[]{}, ""), json.optDouble(StringDecoder.decode(new byte[]{}, "")));
            bundle.putString(StringDecoder.decode(new byte[]{}, ""), json.optString(StringDecoder.decode(new byte[]{}, "")));
            this.firebaseAnalytics.logEvent(StringDecoder.decode(new byte[]{}, ""), bundle);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The one switch behind accumulate, setPayload, parseThresholds and the amount path of track.
     */
    private boolean isEnabled() {
        return AppConfig.isAlwaysOn();
    }

    private void reportDaily(double d) {
        if (this.firebaseAnalytics ==
                null) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putDouble(StringDecoder.decode(new byte[]{}, ""), d);
        bundle.putString(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""));
        this.firebaseAnalytics.logEvent(prefixedName(StringDecoder.decode(new byte[]{}, "")), bundle);
        if (this.debug) {
            StringDecoder.decode(new byte[]{}, "");
        }
    }

    public void setPayload(String payload) {
        if (!isEnabled()) {
            return;
        }
        if (this.debug) {
            new StringBuilder().append(StringDecoder.decode(new byte[]{}, "")).append(payload);
        }
        // Null, empty and one fixed value are ignored. Otherwise the payload is kept even if
        // threshold parsing then fails, and keeping it is what unlocks the amount path in track.
        if (!TextUtils.isEmpty(payload) && !TextUtils.equals(payload, StringDecoder.decode(new byte[]{}, ""))) {
            this.lastPayload = payload;
            parseThresholds(payload);
        }
    }

    public void init() {
        this.firebaseAnalytics = FirebaseAnalytics.getInstance(AppLifecycle.getApplication());
        // Debug output follows the application's FLAG_DEBUGGABLE bit.
        this.debug = (AppLifecycle.getApplication().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        // Five weights from 0.9 down to 0.5; calling init again overwrites the same keys.
        this.eventWeights.put(StringDecoder.decode(new byte[]{}, ""), Double.valueOf(0.9d));
        this.eventWeights.put(StringDecoder.decode(new byte[]{}, ""), Double.valueOf(0.8d));
        this.eventWeights.put(StringDecoder.decode(new byte[]{}, ""), Double.valueOf(0.7d));
        this.eventWeights.put(StringDecoder.decode(new byte[]{}, ""), Double.valueOf(0.6d));
        this.eventWeights.put(StringDecoder.decode(new byte[]{}, ""), Double.valueOf(0.5d));
    }

    public void track(String str) {
        // Runs before the enabled and payload checks, so the JSON event is sent even when
        // accumulation is skipped.
        reportJson(str);
        if (!isEnabled()) {
            return;
        }
        if (TextUtils.isEmpty(this.lastPayload)) {
            return;
        }
        try {
            // getDouble throws if the field is missing or not numeric. That is caught below, so
            // such strings add nothing; zero and negative amounts are skipped as well.
            double d = new JSONObject(str).getDouble(StringDecoder.decode(new byte[]{}, ""));
            if (d > 0.0d) {
                accumulate(d);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void parseThresholds(String str) {
        if (!isEnabled()) {
            return;
        }
        try {
            JSONObject json = new JSONObject(str);
            // All five fields must parse. The array is written only after every read succeeds, so
            // one failure leaves all thresholds unchanged.
            double threshold4 = json.getDouble(StringDecoder.decode(new byte[]{}, ""));
            double threshold3 = json.getDouble(StringDecoder.decode(new byte[]{}, ""));
            double threshold2 = json.getDouble(StringDecoder.decode(new byte[]{}, ""));
            double threshold1 = json.getDouble(StringDecoder.decode(new byte[]{}, ""));
            double threshold0 = json.getDouble(StringDecoder.decode(new byte[]{}, ""));
            double[] thresholds = this.thresholds;
            // The field read first lands at index 4 and the last at index 0.
            thresholds[0] = threshold0;
            thresholds[1] = threshold1;
            thresholds[2] = threshold2;
            thresholds[3] = threshold3;
            thresholds[4] = threshold4;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void updateTotal(double d) {
        // The total is stored as a float, so it carries float precision across calls.
        double previous = AppUtils.getFloat(AppLifecycle.getApplication(), totalKey, 0.0f);
        float total = (float) (d + previous);
        AppUtils.putFloat(AppLifecycle.getApplication(), totalKey, total);
        // Passes the totals before and after the add, which reportThresholds needs to detect a
        // crossing.
        reportThresholds(previous, total);
    }

    private void updateDaily(double d) {
        float f = (float) (AppUtils.getFloat(AppLifecycle.getApplication(), pendingKey, 0.0f) + d);
        if (this.debug) {
            new StringBuilder().append(StringDecoder.decode(new byte[]{}, "")).append(f);
        }
        // Uses the same 0.01 rule: pending 0.003 plus 0.005 gives 0.008, which is stored; a later
        // 0.004 makes 0.012, which is reported and cleared. Without init nothing is logged, but
        // the pending sum is still cleared.
        if (f >= 0.01f) {
            reportDaily(f);
            AppUtils.putFloat(AppLifecycle.getApplication(), pendingKey, 0.0f);
            return;
        }
        AppUtils.putFloat(AppLifecycle.getApplication(), pendingKey, f);
    }
}
