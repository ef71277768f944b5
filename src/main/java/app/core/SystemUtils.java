/*
 * These are thin wrappers. Preference calls go to the package-named store in AppUtils, and posts
 * go to HttpClient.postForm, so a null from postRequest means the request failed or was not 2xx.
 */
package app.core;

import android.content.Context;

import app.analytics2.HttpClient;
import app.device.AppUtils;

/**
 * Time, preference and HTTP helpers of the analytics modules.
 */
public class SystemUtils {
    public static int currentTimeSeconds() {
        // Milliseconds are divided by 1000 and then narrowed to int, so 5999 ms gives 5.
        return (int) (System.currentTimeMillis() / 1000L);
    }

    public static String getStringPref(Context context, String key, String defValue) {
        return AppUtils.getString(context, key, defValue);
    }

    public static void putStringPref(Context context, String key, String value) {
        AppUtils.putString(context, key, value);
    }

    public static long getLongPref(Context context, String key, long defValue) {
        return AppUtils.getLong(context, key, defValue);
    }

    public static void putLongPref(Context context, String key, long value) {
        AppUtils.putLong(context, key, value);
    }

    /** POSTs the body; the response text, or null on failure. */
    public static String postRequest(String url, String body) {
        return HttpClient.postForm(url, body);
    }
}
