/*
 * Static helpers for the attribution and crash code. init registers the application with
 * AppLifecycle. The get and put methods pass straight through to AppUtils' preference store, with
 * the caller's default returned for an unset key. The JSON helpers put values into a JSONObject
 * and swallow any JSONException.
 */
package common;

import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;

import org.json.JSONException;
import org.json.JSONObject;

import app.AppLifecycle;
import app.core.PrefReader;
import app.device.AppUtils;

/**
 * The attribution and crash modules' preferences (the app's store, AppUtils) and JSON helpers.
 */
public class PrefsStore {
    public static void init(Application app) {
        AppLifecycle.setApplication(app);
    }

    public static boolean isDebug(Context context) {
        // A null context counts as not debuggable; otherwise the result is the FLAG_DEBUGGABLE bit
        // of the application info.
        return context != null && (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    /** The user's stored string, which prefixes the messages CrashReporter dedupes. */
    public static String getString(Context context) {
        // Reads PrefReader.STRING_KEY, returning "" when it is unset.
        return AppUtils.getString(context, PrefReader.STRING_KEY, "");
    }

    public static String getString(Context context, String key, String defValue) {
        return AppUtils.getString(context, key, defValue);
    }

    public static void putString(Context context, String key, String value) {
        AppUtils.putString(context, key, value);
    }

    public static long getLong(Context context, String key, long defValue) {
        return AppUtils.getLong(context, key, defValue);
    }

    public static void putLong(Context context, String key, long value) {
        AppUtils.putLong(context, key, value);
    }

    public static int getInt(Context context, String key, int defValue) {
        return AppUtils.getInt(context, key, defValue);
    }

    public static void putInt(Context context, String key, int value) {
        AppUtils.putInt(context, key, value);
    }

    public static void putJsonString(JSONObject json, String key, String value) {
        putJsonValue(json, key, value);
    }

    public static void putJsonLong(JSONObject json, String key, long value) {
        putJsonValue(json, key, value);
    }

    /**
     * JSONObject.put throws JSONException for a null key or a non-finite number; that is printed
     * and the object is left as it was, so callers never see the failure.
     */
    public static void putJsonValue(JSONObject json, String key, Object value) {
        try {
            json.put(key, value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
