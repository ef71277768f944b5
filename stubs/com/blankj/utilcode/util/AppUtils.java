// Stand-in for blankj utilcode's AppUtils.
package com.blankj.utilcode.util;

import android.content.pm.ApplicationInfo;

public final class AppUtils {
    private AppUtils() {}

    public static boolean isAppDebug() {
        return (Utils.getApp().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    public static String getAppPackageName() { return Utils.getApp().getPackageName(); }
}
