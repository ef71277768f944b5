// Stand-in for blankj utilcode's AppUtils under its obfuscated name.
package com.blankj.utilcode.util;

import android.content.pm.ApplicationInfo;

public final class d_2 {
    private d_2() {}

    /** isAppDebug() */
    public static boolean J() {
        return (n0_2.a().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    /** getAppPackageName(), as the prefs file name */
    public static String j() { return l(); }

    /** getAppPackageName() */
    public static String l() { return n0_2.a().getPackageName(); }
}
