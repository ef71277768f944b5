/*
 * Shows a non-cancellable consent dialog whose text embeds two clickable titles, the user
 * agreement and the privacy policy. Each title opens WebActivity on its page. The negative button
 * dismisses the dialog, while the positive one hands the dialog to onPositive. onStart fixes the
 * width at 272 dp and lets the height wrap the content.
 */
package com.galnenex.metranslate.ui.dialog

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager

import androidx.fragment.app.DialogFragment

import com.blankj.utilcode.util.SpanUtils
import com.galnenex.metranslate.R
import com.galnenex.metranslate.databinding.DialogUserAgreeBinding
import com.galnenex.metranslate.ui.activity.WebActivity

import fd.ColoredClickSpan
import common.ToastUtil

/**
 * onPositive receives the dialog itself. The positive button does not dismiss, so the callback
 * decides whether to close. The system re-creates it without onPositive after a rotation or
 * process restore; it then closes itself, and the host shows a new one if it is still needed.
 */
class UserAgreeDialog(
    private val onPositive: ((UserAgreeDialog) -> Unit)? = null
) : DialogFragment() {

    private lateinit var bind: DialogUserAgreeBinding

    companion object {
        /**
         * Both pages are opened by the click spans below, which pass them with a fixed English
         * title.
         */
        const val H5_AGREEMENT_URL = "https://legal.example/terms-conditions"
        const val H5_POLICY_URL = "https://legal.example/privacy-policy"
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        setCancelable(false)
        bind = DialogUserAgreeBinding.inflate(inflater, container, false)
        return bind.root
    }

    override fun onStart() {
        super.onStart()
        dialog?.window?.apply {
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            val params = attributes
            params.windowAnimations = R.style.Animation_Design_BottomSheetDialog
            params.width = ToastUtil.dpToPx(272f).toInt()
            params.height = WindowManager.LayoutParams.WRAP_CONTENT
            attributes = params
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // On re-creation the method returns here, before any button listener or link span is set
        // up.
        val onPositive = onPositive ?: return dismiss()
        bind.guideNegative.setOnClickListener {
            dismiss()
        }

        bind.guidePositive.setOnClickListener {
            onPositive(this)
        }

        // Each setClickSpan applies only to the text appended just before it, so only the two
        // titles are clickable and the joining " and " stays plain. create() writes the built text
        // into tvContent.
        SpanUtils.with(bind.tvContent)
            .append(getString(R.string.user_agreement_message))
            .append(getString(R.string.user_agreement))
            .setClickSpan(
                TermsClickSpan(this,
                requireContext())
            )
            .append(" and ")
            .append(getString(R.string.privacy_policy))
            .setClickSpan(
                PrivacyClickSpan(
                    this,
                    requireContext()
            ))
            .create()
    }

    /**
     * The context passed in only feeds ColoredClickSpan with the accent color. The page itself is
     * opened with the dialog's context at click time.
     */
    private class TermsClickSpan(
        private val dialog: UserAgreeDialog,
        context: Context
    ) : ColoredClickSpan(context, R.color.colorAccent) {
        override fun onClick(widget: View) {
            WebActivity.start(
                dialog.requireContext(),
                H5_AGREEMENT_URL,
                "User Agreement"
            )
        }
    }

    private class PrivacyClickSpan(
        private val dialog: UserAgreeDialog,
        context: Context
    ) : ColoredClickSpan(context, R.color.colorAccent) {
        override fun onClick(widget: View) {
            WebActivity.start(
                dialog.requireContext(),
                H5_POLICY_URL,
                "Privacy Policy"
            )
        }
    }
}
