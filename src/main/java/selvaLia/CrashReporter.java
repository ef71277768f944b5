/*
 * Sends messages and throwables to Firebase Crashlytics and swallows any exception that
 * Crashlytics throws. It skips a message whose hash matches the one saved in preferences.
 * initCrashReporting must run first: it sets up PrefsStore, ContextProvider and AnalyticsFacade,
 * stores 0 under a preference key, logs one analytics event and sets the Crashlytics user id from
 * the analytics channel.
 */
package selvaLia;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import common.ContextProvider;
import common.PrefsStore;
import PriveTo.AnalyticsFacade;
import codec.StringDecoder;

import java.util.HashMap;
import java.util.Map;

/**
 * Utility class for crash reports; the event and screen tracking methods do nothing.
 * Uses hashing to avoid duplicate logging.
 */
public class CrashReporter {

    private final static String placeholder = StringDecoder.decode(new byte[]{}, "");

    public static void logMessage(Context context, String message) {
        try {
            // Wrapping the text in a new Throwable lets Crashlytics record it as a non-fatal
            // exception whose stack trace points to this call.
            FirebaseCrashlytics.getInstance().recordException(new Throwable(message));
        } catch (Exception ignored) {}
    }

    public static void logThrowable(Context context, Throwable throwable) {
        try {
            FirebaseCrashlytics.getInstance().recordException(throwable);
        } catch (Exception ignored) {}
    }

    public static void initCrashReporting(Application app, String keyHint) {
        PrefsStore.init(app);
        ContextProvider.init(app);
        AnalyticsFacade.initialize(app);

        PrefsStore.putInt(app, StringDecoder.decode(new byte[]{}, ""), 0);

        StringDecoder.decode(new byte[]{}, "");

        HashMap<String, Object> config = new HashMap<String, Object>() {{
            put(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""));
            put(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""));
        }};
        AnalyticsFacade.logEventMap(StringDecoder.decode(new byte[]{}, ""), config);

        setUserId(AnalyticsFacade.getChannel());
    }

    /**
     * Hashes the stored prefix string plus message and logs only when the hash differs from the
     * saved one, then saves the new hash. Only the last hash is kept: sending A, A skips the
     * second A, while sending A, B, A logs all three.
     */
    public static void logIfChanged(String message) {
        try {
            String fullMsg = PrefsStore.getString(ContextProvider.getContext()) + message;
            int hash = fullMsg.hashCode();

            int prevHash = PrefsStore.getInt(ContextProvider.getContext(), StringDecoder.decode(new byte[]{}, ""), 0);
            if (hash != prevHash) {
                logMessage(ContextProvider.getContext(), message);
                PrefsStore.putInt(ContextProvider.getContext(), StringDecoder.decode(new byte[]{}, ""), hash);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void setUserId(String userId) {
        try {
            // Null or empty ids are skipped, so a blank user id is never set.
            if (!TextUtils.isEmpty(userId)) {
                FirebaseCrashlytics.getInstance().setUserId(userId);
            }
        } catch (Exception ignored) {}
    }

    public static void onStart(Activity activity) {
    }

    public static void onStop(Activity activity) {
    }

    public static void trackScreen(Context ctx, String screenName) {
    }

    public static void trackEvent(Context ctx, String event, String label) {
    }

    public static void trackEventWithParams(Context ctx, String event, Map<String, String> parameters) {
    }

    public static void trackEventWithValue(Context ctx, String event, Map<String, String> parameters, int value) {
    }
}
