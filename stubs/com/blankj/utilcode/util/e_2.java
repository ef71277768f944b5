// Stand-in for blankj utilcode's BarUtils under its obfuscated name.
package com.blankj.utilcode.util;

import android.app.Activity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

public final class e_2 {
    private e_2() {}

    /** setStatusBarColor(activity, color) */
    public static void D(Activity activity, int color) {
        Window window = activity.getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(color);
    }

    /** setStatusBarLightMode(activity, isLightMode) */
    public static void L(Activity activity, boolean isLightMode) { M(activity.getWindow(), isLightMode); }

    /** setStatusBarLightMode(window, isLightMode) */
    public static void M(Window window, boolean isLightMode) {
        View decor = window.getDecorView();
        int flags = decor.getSystemUiVisibility();
        flags = isLightMode ? flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                : flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        decor.setSystemUiVisibility(flags);
    }

    /** getStatusBarHeight() */
    public static int k() {
        android.content.res.Resources res = n0_2.a().getResources();
        int id = res.getIdentifier("status_bar_height", "dimen", "android");
        return id == 0 ? 0 : res.getDimensionPixelSize(id);
    }
}
