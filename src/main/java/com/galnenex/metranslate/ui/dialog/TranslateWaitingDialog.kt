/*
 * Shows a small, non-cancellable progress dialog. On creation it counts a percentage from
 * currProgress to 100 over 17 seconds, showing it in a bar and a label. completeLoading replaces
 * that slow run with a 200 ms run from the current value, and stopLoading halts it and closes the
 * dialog. Any run that reaches its end dismisses the dialog. Because currProgress is shared by
 * successive animators, a finishing run continues from where the previous one stopped.
 */
package com.galnenex.metranslate.ui.dialog

import android.animation.Animator
import android.animation.ValueAnimator
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.DialogFragment
import androidx.lifecycle.lifecycleScope

import com.galnenex.metranslate.R
import com.galnenex.metranslate.databinding.DialogTranslateWaitingBinding

import common.ToastUtil

class TranslateWaitingDialog : DialogFragment() {
    private var currProgress = 0
    private var animator: ValueAnimator? = null

    private lateinit var bind: DialogTranslateWaitingBinding

    // Runs the progress from its current value up to 100 and dismisses the dialog when done
    private fun getAnimator(duration: Long): ValueAnimator {
        // The start point is the last shown value. For example, at 40 a 200 ms run sweeps 40 to
        // 100.
        val mAnimator = ValueAnimator.ofInt(currProgress, 100)
        mAnimator.duration = duration
        mAnimator.addUpdateListener {
            currProgress = it.animatedValue as Int
            bind.loadingProgressBar.progress = currProgress
            // The label is the translating string immediately followed by the number and a percent
            // sign.
            bind.loadingProgress.text = "${getText(R.string.translating)}$currProgress%"
        }
        mAnimator.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {
            }

            override fun onAnimationEnd(animation: Animator) {
                // The dismiss is suspended until the fragment is at least RESUMED, so it is not
                // attempted while the fragment is stopped.
                lifecycleScope.launchWhenResumed {
                    dismiss()
                }
            }

            override fun onAnimationCancel(animation: Animator) {
            }

            override fun onAnimationRepeat(animation: Animator) {
            }

        })
        return mAnimator
    }

    fun completeLoading() {
        // The old animator is paused rather than cancelled, because cancelling would also fire its
        // end listener and dismiss early.
        animator?.pause()
        animator = getAnimator(200)
        animator?.start()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        setCancelable(false)
        bind = DialogTranslateWaitingBinding.inflate(inflater, container, false)
        return bind.root
    }

    override fun onStart() {
        super.onStart()
        dialog?.window?.apply {
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            val params = attributes
            params.windowAnimations = R.style.Animation_Design_BottomSheetDialog
            params.width = ToastUtil.dpToPx(140f).toInt()
            params.height = ToastUtil.dpToPx(96f).toInt()
            attributes = params
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The slow 17 second run keeps the bar moving while the translation result is awaited.
        animator = getAnimator(17_000)
        animator?.start()
    }

    fun stopLoading() {
        // Pausing keeps the end listener from firing, so only the dismiss below closes the dialog.
        animator?.pause()
        lifecycleScope.launchWhenResumed {
            dismiss()
        }
    }
}
