// Stand-in for blankj utilcode's ResourceUtils (getDrawable).
package com.blankj.utilcode.util;

import android.graphics.drawable.Drawable;
import androidx.core.content.ContextCompat;

public final class ResourceUtils {
    private ResourceUtils() {}

    public static Drawable getDrawable(int id) { return ContextCompat.getDrawable(Utils.getApp(), id); }
}
