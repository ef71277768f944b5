/*
 * Puts the text on the system clipboard, through the application context, as a new primary clip
 * labelled "text" that replaces the previous one.
 */
package clipboard

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import com.blankj.utilcode.util.Utils

object ClipboardUtil {

    fun copy(text: CharSequence) {
        val manager = Utils.getApp().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        manager.setPrimaryClip(ClipData.newPlainText("text", text))
    }
}
