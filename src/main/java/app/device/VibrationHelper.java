/*
 * Static wrappers over the platform Vibrator use VibrationEffect on Oreo and later and the older
 * vibrate overloads before it. All paths share one Vibrator cached by getVibrator, and most
 * swallow exceptions, so a device without a vibrator or a bad pattern leads to no vibration rather
 * than an error.
 */
package app.device;

import android.content.Context;
import android.os.Build;
import android.os.VibrationEffect;
import android.os.Vibrator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import codec.StringDecoder;

/**
 * Vibration helper.
 */
public class VibrationHelper {

    /**
     * Filled lazily from the application context on first use and then kept for the life of the
     * process.
     */
    private static Vibrator vibrator;

    public static void vibrate(Context context, long milliseconds) {
        vibrateOnce(context, milliseconds, -1);
    }

    public static void vibrateOnce(Context context, long duration, int amplitude) {
        try {
            Vibrator v = getVibrator(context);
            if (v != null && v.hasVibrator()) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    // -1 is the sentinel for the platform default strength; devices before Oreo
                    // ignore amplitude entirely.
                    amplitude = amplitude == -1 ? VibrationEffect.DEFAULT_AMPLITUDE : amplitude;
                    v.vibrate(VibrationEffect.createOneShot(duration, amplitude));
                } else {
                    v.vibrate(duration);
                }
            }
        } catch (Exception e) {
            // ignore
        }
    }

    public static void vibrateWithIntPattern(Context context, int[] pattern, int repeat) {
        // Null or empty patterns return without touching the vibrator. Each int is widened to long
        // because the waveform calls take long timings.
        if (pattern == null || pattern.length <= 0) return;

        long[] longPattern = new long[pattern.length];
        for (int i = 0; i < pattern.length; i++) {
            longPattern[i] = pattern[i];
        }
        vibrateWaveform(context, longPattern, repeat);
    }

    public static void vibratePattern(Context context, long[] pattern) {
        vibrateWaveform(context, pattern, -1);
    }

    /**
     * Pattern entries alternate off and on durations in milliseconds, starting with off; repeat is
     * the index to loop back to, or -1 for a single pass.
     */
    public static void vibrateWaveform(Context context, long[] pattern, int repeat) {
        try {
            Vibrator v = getVibrator(context);
            if (v != null && v.hasVibrator()) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    v.vibrate(VibrationEffect.createWaveform(pattern, repeat));
                } else {
                    v.vibrate(pattern, repeat);
                }
            }
        } catch (Exception e) {
            // ignore
        }
    }

    /**
     * On Oreo and later the amplitudes array pairs with the pattern entry by entry; before Oreo
     * only the timings are used and the amplitudes are dropped.
     */
    public static void vibrateWaveformWithAmplitudes(Context context, long[] pattern, int[] amplitudes, int repeat) {
        try {
            Vibrator v = getVibrator(context);
            if (v != null && v.hasVibrator()) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    int repeatIndex = repeat == -1 ? -1 : repeat;
                    v.vibrate(VibrationEffect.createWaveform(pattern, amplitudes, repeatIndex));
                } else {
                    // Fallback for older versions
                    v.vibrate(pattern, repeat);
                }
            }
        } catch (Exception e) {
            // ignore
        }
    }

    /**
     * Later calls reuse the cached instance and ignore their context argument.
     */
    private static Vibrator getVibrator(Context context) {
        if (vibrator == null) {
            vibrator = (Vibrator) context.getApplicationContext().getSystemService(StringDecoder.decode(new byte[] {}, ""));
        }
        return vibrator;
    }

    /**
     * Parses jsonString, reads the array under a key decoded from keyBytes, and parses each
     * element's text as a long. Only JSONException is caught, so a NumberFormatException from a
     * non-numeric element reaches the caller.
     */
    public static void vibrateFromJson(Context context, String jsonString, int repeat) {
        try {
            JSONObject json = new JSONObject(jsonString);
            byte[] keyBytes = new byte[] {68, 86, 71, 68, 82, 75, 90};
            JSONArray array = json.getJSONArray(StringDecoder.decode(keyBytes, ""));
            long[] pattern = new long[array.length()];
            for (int i = 0; i < array.length(); i++) {
                pattern[i] = Long.parseLong(array.get(i).toString());
            }
            vibrateWaveform(context, pattern, repeat);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void cancelVibration(Context context) {
        try {
            // Exceptions are ignored, including a null vibrator coming back from getVibrator.
            getVibrator(context).cancel();
        } catch (Exception e) {
            // ignore
        }
    }
}
