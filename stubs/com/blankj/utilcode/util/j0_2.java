// Stand-in for blankj utilcode's ThreadUtils under its obfuscated name.
package com.blankj.utilcode.util;

import android.os.Handler;
import android.os.Looper;

public final class j0_2 {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private j0_2() {}

    /** runOnUiThread: inline on the main thread, else posted to it */
    public static void s0(Runnable r) {
        if (Looper.myLooper() == Looper.getMainLooper()) r.run();
        else MAIN.post(r);
    }

    /** runOnUiThreadDelayed */
    public static void t0(Runnable r, long delayMillis) { MAIN.postDelayed(r, delayMillis); }
}
