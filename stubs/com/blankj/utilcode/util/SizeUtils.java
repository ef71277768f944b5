// Stand-in for blankj utilcode's SizeUtils (dp2px).
package com.blankj.utilcode.util;

public final class SizeUtils {
    private SizeUtils() {}

    public static int dp2px(int dp) {
        return (int) (dp * Utils.getApp().getResources().getDisplayMetrics().density + 0.5f);
    }
}
