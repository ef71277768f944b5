package codec;

import android.util.Log;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * The ad library's analytics events (written to the log) and the reading of its config.
 */
public final class AdLogger {
    private static final String TAG = "AdLogger";

    private AdLogger() {}

    public static void logEvent(String event) {
        Log.i(TAG, event);
    }

    public static void log(String event) {
        logEvent(event);
    }

    /** The unit id's last path segment, short enough for an event name. */
    public static String formatId(String id) {
        return id.substring(id.lastIndexOf('/') + 1);
    }

    public static String idTag(String id) {
        return formatId(id);
    }

    /**
     * The config as JSON text: plain JSON comes back unchanged. Nothing here reads the hidden form,
     * so anything else gives an empty object.
     */
    public static String decode(String data) {
        try {
            Object value = new JSONTokener(data).nextValue();
            if (value instanceof JSONObject || value instanceof JSONArray) return data;
        } catch (JSONException e) {
            Log.w(TAG, "not plain JSON: " + e.getMessage());
        }
        return "{}";
    }
}
