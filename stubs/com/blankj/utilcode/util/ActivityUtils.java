// Stand-in for blankj utilcode's ActivityUtils (getTopActivity).
package com.blankj.utilcode.util;

import android.app.Activity;

public final class ActivityUtils {
    private ActivityUtils() {}

    /** The top activity: the one last created or resumed that is still alive. */
    public static Activity getTopActivity() {
        Utils.getApp();
        for (int i = Utils.activities.size() - 1; i >= 0; i--) {
            Activity a = Utils.activities.get(i);
            if (!a.isFinishing() && !a.isDestroyed()) return a;
        }
        return null;
    }
}
