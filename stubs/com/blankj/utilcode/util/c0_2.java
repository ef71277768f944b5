// Stand-in for blankj utilcode's ResourceUtils under its obfuscated name.
package com.blankj.utilcode.util;

import android.graphics.drawable.Drawable;
import androidx.core.content.ContextCompat;

public final class c0_2 {
    private c0_2() {}

    /** getDrawable(@DrawableRes int) */
    public static Drawable f(int id) { return ContextCompat.getDrawable(n0_2.a(), id); }
}
