package clipboard

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import com.blankj.utilcode.util.n0_2

object ClipboardUtil {

    fun copy(text: CharSequence) {
        val manager = n0_2.a().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        manager.setPrimaryClip(ClipData.newPlainText("text", text))
    }
}
