// Stand-in for blankj utilcode's SizeUtils under its obfuscated name.
package com.blankj.utilcode.util;

public final class l_2 {
    private l_2() {}

    /** dp2px */
    public static int w(int dp) {
        return (int) (dp * n0_2.a().getResources().getDisplayMetrics().density + 0.5f);
    }
}
