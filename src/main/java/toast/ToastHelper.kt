package toast

import com.blankj.utilcode.util.Utils
import common.ToastUtil

/**
 * Shows a toast without a caller's context, on the application's.
 */
object ToastHelper {

    fun show(msg: String) = ToastUtil.showToast(Utils.getApp(), msg)
}
