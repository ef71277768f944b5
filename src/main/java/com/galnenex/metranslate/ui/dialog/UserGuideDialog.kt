/*
 * Shows a fixed-width, non-cancelable guide dialog whose negative button counts down from five
 * seconds before it becomes a plain cancel button. onCreateView inflates the binding, and onStart
 * sizes and styles the window. onViewCreated wires both buttons and starts the countdown, but only
 * when a positive callback was supplied.
 */
package com.galnenex.metranslate.ui.dialog

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.lifecycleScope
import com.galnenex.metranslate.R
import com.galnenex.metranslate.databinding.DialogVpnGuideBinding
import common.ToastUtil
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * The caller gets the dialog itself in onPositive, so it decides whether and when to dismiss it.
 * The system re-creates it without onPositive after a rotation or process restore; it then closes
 * itself, and the host shows a new one if it is still needed.
 */
class UserGuideDialog(
    private val onPositive: ((UserGuideDialog) -> Unit)? = null
) : DialogFragment() {
    private lateinit var bind: DialogVpnGuideBinding
    /**
     * Runs in the fragment's lifecycleScope, so it stops if the fragment is destroyed. The label
     * reads "(5s)" down to "(1s)", one step per second. After about five seconds it restores the
     * plain cancel text, the gray color and the background, and enables the button.
     */
    private fun countDownJob() = lifecycleScope.launch {
        for (i in 5 downTo 1) {
            bind.guideNegative.text = getString(R.string.cancel) + "(${i}s)"
            delay(1000)
        }
        bind.guideNegative.let {
            val color = ContextCompat.getColor(requireContext(), R.color.guide_gray)
            it.text = getText(R.string.cancel)
            it.setTextColor(color)
            it.setBackgroundResource(R.drawable.btn_negative_bg)
            it.isEnabled = true
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Back presses and outside touches no longer close the dialog, so it closes only through
        // the two buttons or the callback.
        isCancelable = false
        bind = DialogVpnGuideBinding.inflate(inflater, container, false)
        return bind.root
    }

    override fun onStart() {
        super.onStart()
        dialog?.apply {
            window?.apply {
                // Clears the window's default background so only the inflated layout is drawn.
                setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                val attr = attributes
                attr.windowAnimations = R.style.Animation_Design_BottomSheetDialog
                // The width is fixed at 272 dp, converted to pixels, and the height follows the
                // content.
                attr.width = ToastUtil.dpToPx(272f).toInt()
                attr.height = WindowManager.LayoutParams.WRAP_CONTENT
                attributes = attr
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Returning here also skips wiring the buttons and starting the countdown.
        val onPositive = onPositive ?: return dismiss()
        bind.guideNegative.setOnClickListener { dismiss() }
        // Passes the dialog but does not dismiss it.
        bind.guidePositive.setOnClickListener { onPositive(this) }
        countDownJob()
    }
}
