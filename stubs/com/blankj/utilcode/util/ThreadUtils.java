// Stand-in for blankj utilcode's ThreadUtils (posting to the main thread).
package com.blankj.utilcode.util;

import android.os.Handler;
import android.os.Looper;

public final class ThreadUtils {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private ThreadUtils() {}

    /** Inline on the main thread, else posted to it. */
    public static void runOnUiThread(Runnable r) {
        if (Looper.myLooper() == Looper.getMainLooper()) r.run();
        else MAIN.post(r);
    }

    public static void runOnUiThreadDelayed(Runnable r, long delayMillis) { MAIN.postDelayed(r, delayMillis); }
}
