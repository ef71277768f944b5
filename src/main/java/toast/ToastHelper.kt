package toast

import com.blankj.utilcode.util.n0_2
import common.ToastUtil

/**
 * Shows a toast without a caller's context, on the application's.
 */
object ToastHelper {

    fun show(msg: String) = ToastUtil.showToast(n0_2.a(), msg)
}
