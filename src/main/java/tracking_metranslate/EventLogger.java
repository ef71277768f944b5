package tracking_metranslate;

import android.content.Context;
import android.util.Log;

/**
 * Events with a label go to the log.
 */
public class EventLogger {
    private static final String TAG = "EventLogger";

    public static void logEvent(Context context, String name, String label) {
        Log.i(TAG, name + " " + label);
    }
}
