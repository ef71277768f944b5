/*
 * Typed getters over org.json's JSONObject return the caller's default instead of throwing. Each
 * one checks has first and wraps the typed get in a catch-all, so a missing key, a value that
 * cannot be coerced to the requested type, or a null json object all fall back to the default.
 */
package app.device;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Safe JSON field getters with default values.
 */
public class JsonUtil {

    public static double getDoubleOrDefault(JSONObject json, String key, double defaultValue) {
        try {
            if (json.has(key)) return json.getDouble(key);
        } catch (Exception e) {
            // ignore
        }
        return defaultValue;
    }

    public static int getIntOrDefault(JSONObject json, String key, int defaultValue) {
        try {
            // org.json coerces where it can: the string "12" reads as 12 and the double 3.7
            // truncates to 3, while "abc" throws and yields the default.
            if (json.has(key)) return json.getInt(key);
        } catch (Exception e) {
            // ignore
        }
        return defaultValue;
    }

    public static JSONArray getJsonArrayOrDefault(JSONObject json, String key, JSONArray defaultValue) {
        try {
            if (json.has(key)) return json.getJSONArray(key);
        } catch (Exception e) {
            // ignore
        }
        return defaultValue;
    }

    public static JSONObject getJsonObjectOrDefault(JSONObject json, String key, JSONObject defaultValue) {
        try {
            if (json.has(key)) return json.getJSONObject(key);
        } catch (Exception e) {
            // ignore
        }
        return defaultValue;
    }

    public static long getLongOrDefault(JSONObject json, String key, long defaultValue) {
        try {
            if (json.has(key)) return json.getLong(key);
        } catch (Exception e) {
            // ignore
        }
        return defaultValue;
    }

    public static String getStringOrDefault(JSONObject json, String key, String defaultValue) {
        try {
            // A non-string value is converted to text, so a stored number 5 reads as "5" rather
            // than the default.
            if (json.has(key)) return json.getString(key);
        } catch (Exception e) {
            // ignore
        }
        return defaultValue;
    }

    public static boolean getBooleanOrDefault(JSONObject json, String key, boolean defaultValue) {
        try {
            if (json.has(key)) return json.getBoolean(key);
        } catch (Exception e) {
            // ignore
        }
        return defaultValue;
    }
}
