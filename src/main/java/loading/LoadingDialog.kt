package loading

import android.app.Dialog
import android.content.Context
import com.ixvotix.baselib.R

/**
 * A dialog shown while work runs; m sets its message and returns the dialog for show().
 */
abstract class LoadingDialog(context: Context) : Dialog(context, R.style.CustomDialog) {
    abstract fun m(msg: String?): LoadingDialog?
}
