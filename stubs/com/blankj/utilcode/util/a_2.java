// Stand-in for blankj utilcode's ActivityUtils under its obfuscated name.
package com.blankj.utilcode.util;

import android.app.Activity;

public final class a_2 {
    private a_2() {}

    /** The top activity (getTopActivity): the one last created or resumed that is still alive. */
    public static Activity P() {
        n0_2.a();
        for (int i = n0_2.activities.size() - 1; i >= 0; i--) {
            Activity a = n0_2.activities.get(i);
            if (!a.isFinishing() && !a.isDestroyed()) return a;
        }
        return null;
    }
}
