// Stand-in for the Unity SCAR adapter's UI-thread helper, under the name its base classes use: posts to
// the main looper.
package core;

import android.os.Handler;
import android.os.Looper;

public final class UiThread {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private UiThread() {}

    public static void post(Runnable runnable) {
        MAIN.post(runnable);
    }
}
