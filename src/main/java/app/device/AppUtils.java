package app.device;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Process;

/**
 * The app's preference store and small device helpers. A value read under another type than it was
 * written gives the default (numbers convert).
 */
public class AppUtils {

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(context.getPackageName() + "_preferences", Context.MODE_PRIVATE);
    }

    private static Object get(Context context, String key) {
        return prefs(context).getAll().get(key);
    }

    public static Boolean getBoolean2(Context context, String key, Boolean defValue) {
        Object value = get(context, key);
        return value instanceof Boolean ? (Boolean) value : defValue;
    }

    public static void putBoolean2(Context context, String key, boolean value) {
        prefs(context).edit().putBoolean(key, value).apply();
    }

    public static long getLong2(Context context, String key, long defValue) {
        Object value = get(context, key);
        return value instanceof Number ? ((Number) value).longValue() : defValue;
    }

    public static void putLong2(Context context, String key, long value) {
        prefs(context).edit().putLong(key, value).apply();
    }

    public static int getInt2(Context context, String key, int defValue) {
        Object value = get(context, key);
        return value instanceof Number ? ((Number) value).intValue() : defValue;
    }

    public static void putInt2(Context context, String key, int value) {
        prefs(context).edit().putInt(key, value).apply();
    }

    public static float getFloat2(Context context, String key, float defValue) {
        Object value = get(context, key);
        return value instanceof Number ? ((Number) value).floatValue() : defValue;
    }

    public static void putFloat2(Context context, String key, float value) {
        prefs(context).edit().putFloat(key, value).apply();
    }

    public static String getString2(Context context, String key) {
        return getString2(context, key, "");
    }

    public static String getString2(Context context, String key, String defValue) {
        Object value = get(context, key);
        return value instanceof String ? (String) value : defValue;
    }

    public static void putString2(Context context, String key, String value) {
        prefs(context).edit().putString(key, value).apply();
    }

    /** Kept as written: the store has no cipher key to encrypt with. */
    public static void putEncryptedString(Context context, String key, String value) {
        putString2(context, key, value);
    }

    /** Runs of white space as one space, trimmed. */
    public static String collapseSpaces(String text) {
        return text == null ? "" : text.trim().replaceAll("\\s+", " ");
    }

    /** The active network's type name (WIFI, MOBILE, ...), or "" with none. */
    public static String getNetworkName(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info == null ? "" : info.getTypeName();
    }

    public static boolean isMainProcess(Application app) {
        String processName = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            processName = Application.getProcessName();
        } else {
            ActivityManager am = (ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE);
            if (am != null && am.getRunningAppProcesses() != null) {
                for (ActivityManager.RunningAppProcessInfo info : am.getRunningAppProcesses()) {
                    if (info.pid == Process.myPid()) processName = info.processName;
                }
            }
        }
        return processName == null || app.getPackageName().equals(processName);
    }

    /** The manifest's application meta-data value, or "". */
    public static String getMetaData(Context context, String key) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle meta = info.metaData;
            Object value = meta == null ? null : meta.get(key);
            return value == null ? "" : String.valueOf(value);
        } catch (Exception e) {
            return "";
        }
    }
}
