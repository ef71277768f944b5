/*
 * Every preference call uses the same private file. The getters read through getAll, so a value of
 * the wrong type returns the default instead of throwing a ClassCastException. The setters use
 * apply, so a new value is visible in memory at once while the disk write happens asynchronously.
 * The other helpers start activities or query system services, catch the failures they expect, and
 * fall back to an empty string, false, null or another intent.
 */
package app.device;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.net.Uri;
import android.os.Process;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

/**
 * The app's preference store and small device helpers. A value read under another type than it was
 * written gives the default (numbers convert).
 */
public class AppUtils {

    private static SharedPreferences prefs(Context context) {
        // The file name is the package name plus "_preferences", which is the same name as the
        // platform's default preferences file.
        return context.getSharedPreferences(context.getPackageName() + "_preferences", Context.MODE_PRIVATE);
    }

    private static Object get(Context context, String key) {
        // The getAll call returns the whole map, and a missing key yields null, which fails every
        // instanceof check and so falls to the caller's default.
        return prefs(context).getAll().get(key);
    }

    public static Boolean getBoolean(Context context, String key, Boolean defValue) {
        Object value = get(context, key);
        return value instanceof Boolean ? (Boolean) value : defValue;
    }

    public static void putBoolean(Context context, String key, boolean value) {
        prefs(context).edit().putBoolean(key, value).apply();
    }

    public static long getLong(Context context, String key, long defValue) {
        Object value = get(context, key);
        // Any Number converts, so an int 7 stored by putInt reads back as 7L, and a float 2.9
        // reads as 2 because longValue truncates.
        return value instanceof Number ? ((Number) value).longValue() : defValue;
    }

    public static void putLong(Context context, String key, long value) {
        prefs(context).edit().putLong(key, value).apply();
    }

    public static int getInt(Context context, String key, int defValue) {
        Object value = get(context, key);
        // The intValue call narrows a stored long to its low 32 bits, so 4294967297L reads as 1.
        return value instanceof Number ? ((Number) value).intValue() : defValue;
    }

    public static void putInt(Context context, String key, int value) {
        prefs(context).edit().putInt(key, value).apply();
    }

    public static float getFloat(Context context, String key, float defValue) {
        Object value = get(context, key);
        return value instanceof Number ? ((Number) value).floatValue() : defValue;
    }

    public static void putFloat(Context context, String key, float value) {
        prefs(context).edit().putFloat(key, value).apply();
    }

    public static String getString(Context context, String key) {
        return getString(context, key, "");
    }

    public static String getString(Context context, String key, String defValue) {
        Object value = get(context, key);
        // A missing key or a non-string value, such as an int, gives defValue.
        return value instanceof String ? (String) value : defValue;
    }

    public static void putString(Context context, String key, String value) {
        prefs(context).edit().putString(key, value).apply();
    }

    /** Kept as written: the store has no cipher key to encrypt with. */
    public static void putEncryptedString(Context context, String key, String value) {
        putString(context, key, value);
    }

    /** Runs of white space as one space, trimmed. */
    public static String collapseSpaces(String text) {
        // Here \s+ matches any run of white space, so " a \t\n b " becomes "a b"; a null text
        // returns an empty one.
        return text == null ? "" : text.trim().replaceAll("\\s+", " ");
    }

    /** The active network's type name (WIFI, MOBILE, ...), or "" with none. */
    public static String getNetworkName(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The result is empty when there is no connectivity manager or no active network.
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info == null ? "" : info.getTypeName();
    }

    public static boolean isMainProcess(Application app) {
        String processName = null;
        // From API 28 the name comes from Application itself; older versions scan the running
        // processes for this process's pid.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            processName = Application.getProcessName();
        } else {
            ActivityManager am = (ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE);
            // The getRunningAppProcesses call can return null, which this check guards against
            // before the loop.
            if (am != null && am.getRunningAppProcesses() != null) {
                for (ActivityManager.RunningAppProcessInfo info : am.getRunningAppProcesses()) {
                    if (info.pid == Process.myPid()) processName = info.processName;
                }
            }
        }
        // An unknown name counts as the main process; otherwise the name must equal the package
        // name, so a process named "pkg:remote" gives false.
        return processName == null || app.getPackageName().equals(processName);
    }

    /** The manifest's application meta-data value, or "". */
    public static String getMetaData(Context context, String key) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle meta = info.metaData;
            // Because meta.get returns any type and String.valueOf formats it, an int meta-data
            // value of 5 comes back as "5".
            Object value = meta == null ? null : meta.get(key);
            return value == null ? "" : String.valueOf(value);
        } catch (Exception e) {
            return "";
        }
    }

    /** Opens a link in the app that handles it (the browser for a web page). */
    public static void openUrl(Activity activity, String url) {
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    /** Opens an app's store page, or the web page when no store app is installed. */
    public static void openMarketOrWeb(Activity activity, String packageName, String webUrl) {
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
        } catch (ActivityNotFoundException e) {
            // Without a store app, the web page opens only when webUrl is non-empty, and openUrl
            // catches its own failure.
            if (webUrl != null && !webUrl.isEmpty()) openUrl(activity, webUrl);
        }
    }

    /** Opens an app's store page in the given store app ("" for any), else its web page. */
    public static void openStore(Activity activity, String packageName, String storePackage) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName));
        // The setPackage call limits the intent to that store app. If that app is missing,
        // startActivity throws and the Play web page opens instead.
        if (storePackage != null && !storePackage.isEmpty()) intent.setPackage(storePackage);
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            openUrl(activity, "https://play.google.com/store/apps/details?id=" + packageName);
        }
    }

    /** Shares a text (a link) through the app the user picks. */
    public static void openLink(Activity activity, String text) {
        Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, text);
        // The chooser makes the user pick an app each time instead of using a default, and its
        // title is null.
        activity.startActivity(Intent.createChooser(send, null));
    }

    public static boolean isAppInstalled(Context context, String packageName) {
        try {
            // The getPackageInfo call throws for a package that is not installed, and the catch
            // turns that into false.
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    public static boolean isSwitchOn(int value) {
        // Any non-zero value counts as on, so -1 and 2 both give true.
        return value != 0;
    }

    /** A JSON object's entries as text, or null when the text is no JSON object. */
    public static Map<String, String> parseJsonMap(String json) {
        try {
            JSONObject object = new JSONObject(json);
            Map<String, String> map = new HashMap<>();
            for (Iterator<String> keys = object.keys(); keys.hasNext(); ) {
                String key = keys.next();
                // The optString call turns every value into text, so 3 becomes "3" and a nested
                // object becomes its JSON text; the HashMap does not keep key order.
                map.put(key, object.optString(key));
            }
            return map;
        } catch (Exception e) {
            // Text that is not a JSON object, such as a JSON array, ends here with null rather
            // than an empty map.
            return null;
        }
    }
}
