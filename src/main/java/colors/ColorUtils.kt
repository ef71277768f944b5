package colors

import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import com.blankj.utilcode.util.n0_2

/**
 * Colour resources read through the application context.
 */
object ColorUtils {
    @JvmStatic
    @ColorInt
    fun getColor(@ColorRes id: Int): Int = ContextCompat.getColor(n0_2.a(), id)
}
