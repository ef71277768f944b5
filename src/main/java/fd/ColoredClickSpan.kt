package fd

import android.content.Context
import android.text.TextPaint
import android.text.style.ClickableSpan
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat

/**
 * A link span drawn in the given colour; subclasses say what a click does.
 */
abstract class ColoredClickSpan(context: Context, @ColorRes colorRes: Int) : ClickableSpan() {

    private val color = ContextCompat.getColor(context, colorRes)

    override fun updateDrawState(ds: TextPaint) {
        super.updateDrawState(ds)
        ds.color = color
    }
}
