/*
 * Keeps process-wide static state: the Application, the current Activity, a main-thread Handler,
 * launch timing, first-launch and new-day flags and an optional Facebook event logger. init must
 * run first, since checkDailyReset and isFirstLaunch read preferences through getApplication(),
 * which is null until set. init records whether the day changed since the stored time, forces the
 * first-launch flag to be read and persisted, resets startTime, then creates the logger only when
 * a usable Facebook app id is stored. getLogger returns null when no logger was created.
 */
package app;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.facebook.appevents.AppEventsLogger;

import app.device.AppUtils;
import codec.StringDecoder;

public class AppLifecycle {
    /**
     * Holds the last Activity passed to setCurrentActivity until replaced; as a static reference
     * it keeps that Activity reachable.
     */
    @SuppressLint("StaticFieldLeak")
    private static Activity currentActivity;
    private static Application application;
    public static boolean debugEnabled;
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());
    private static boolean newDay = false;
    private static Boolean firstLaunchCache = null;
    /**
     * Set at class load and reset again in init, so getElapsedMillis measures from init once it
     * has run.
     */
    private static long startTime = System.currentTimeMillis();
    private static AppEventsLogger facebookLogger = null;

    public static void setCurrentActivity(Activity activity) {
        currentActivity = activity;
    }

    private static void setLogger(AppEventsLogger logger) {
        facebookLogger = logger;
    }

    public static long getElapsedMillis() {
        return System.currentTimeMillis() - getStartTime();
    }

    public static Activity getCurrentActivity() {
        return currentActivity;
    }

    /**
     * Reads the stored flag once, defaulting to true; on true it writes false back so later
     * processes see false, while the cached true is returned for the rest of this process.
     */
    public static boolean isFirstLaunch() {
        if (firstLaunchCache == null) {
            firstLaunchCache = AppUtils.getBoolean(getApplication(), StringDecoder.decode(new byte[]{}, ""), Boolean.TRUE);
            if (firstLaunchCache.booleanValue()) {
                AppUtils.putBoolean(getApplication(), StringDecoder.decode(new byte[]{}, ""), false);
            }
        }
        return firstLaunchCache.booleanValue();
    }

    public static Application getApplication() {
        return application;
    }

    public static void setApplication(Application app) {
        application = app;
    }

    public static Context getContext() {
        return application;
    }

    public static void setContext(Application app) {
        application = app;
    }

    public static Handler getMainHandler() {
        return mainHandler;
    }

    public static boolean isNewDay() {
        return newDay;
    }

    /**
     * Whether the current day differs from the day of the stored time; if so, stores the current time.
     */
    private static boolean checkDailyReset() {
        long lastTime = AppUtils.getLong(getApplication(), StringDecoder.decode(new byte[]{}, ""), 0L);
        long currentTime = System.currentTimeMillis();
        // Days are whole UTC days since the epoch, e.g. 90,000,000 ms gives day 1; a missing
        // stored time reads as 0, day 0, so the first run reports a new day and saves the time.
        int lastDay = (int) (lastTime / (1000 * 60 * 60 * 24));
        int currentDay = (int) (currentTime / (1000 * 60 * 60 * 24));

        if (lastDay == currentDay) {
            return false;
        } else {
            AppUtils.putLong(getApplication(), StringDecoder.decode(new byte[]{}, ""), currentTime);
            return true;
        }
    }

    public static void init(Application app) {
        // The application must be set before the preference reads that follow, which go through
        // getApplication().
        application = app;
        newDay = checkDailyReset();
        isFirstLaunch();
        // Reset after the preference work so elapsed time is counted from the end of that work.
        startTime = System.currentTimeMillis();
        initFacebook(app);
    }

    public static AppEventsLogger getLogger() {
        return facebookLogger;
    }

    private static void initFacebook(Context context) {
        String fbAppId = AppUtils.getString(context, StringDecoder.decode(new byte[]{}, ""));
        StringDecoder.decode(new byte[]{}, "");
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(StringDecoder.decode(new byte[]{}, "")).append(fbAppId);
        // No logger is created when the stored id is empty or equals one decoded constant, leaving
        // getLogger returning null.
        if (TextUtils.isEmpty(fbAppId) || TextUtils.equals(fbAppId, StringDecoder.decode(new byte[]{}, ""))) {
            return;
        }
        AppEventsLogger appEventsLogger = AppEventsLogger.newLogger(context);
        setLogger(appEventsLogger);
    }

    public static long getStartTime() {
        return startTime;
    }
}
