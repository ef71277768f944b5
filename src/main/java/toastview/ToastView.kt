package toastview

import android.content.Context
import android.view.LayoutInflater
import com.ixvotix.baselib.databinding.ByToastBinding
import toast.IToastView

/**
 * The default toast view: by_toast, its text in binding.tvContent.
 */
class ToastView(context: Context) : IToastView {
    val binding = ByToastBinding.inflate(LayoutInflater.from(context))
}
