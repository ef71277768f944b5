package dialog

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import com.ixvotix.baselib.databinding.ByDialogLoadingBinding
import loading.LoadingDialog

/**
 * The loading dialog of by_dialog_loading: a spinner with the message under it (hidden when empty).
 */
class DefaultLoadingDialog(context: Context) : LoadingDialog(context) {
    private val binding = ByDialogLoadingBinding.inflate(LayoutInflater.from(context))

    init {
        setContentView(binding.root)
        setCanceledOnTouchOutside(false)
    }

    override fun m(msg: String?): LoadingDialog {
        binding.baseTvLoadingTip.text = msg
        binding.baseTvLoadingTip.visibility = if (msg.isNullOrEmpty()) View.GONE else View.VISIBLE
        return this
    }
}
