package app.core;

/**
 * The user's stored values: a string (channel / device id / user token), a numeric id and its key.
 */
public class PrefReader {
    public static final String STRING_KEY = "stored_string";
    public static final String LONG_KEY = "stored_long";
    public static final String VALUE_KEY = "stored_value";

    public static String getStoredStringValue() {
        return SystemUtils.getStringPref(AppContext.getContext(), STRING_KEY, "");
    }

    public static long getStoredLongValue() {
        return SystemUtils.getLongPref(AppContext.getContext(), LONG_KEY, 0L);
    }

    public static String getStoredValue() {
        return SystemUtils.getStringPref(AppContext.getContext(), VALUE_KEY, "");
    }
}
