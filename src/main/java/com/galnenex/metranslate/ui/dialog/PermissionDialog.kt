/*
 * Shows a non-cancellable permission prompt with a settings button and a cancel button. onStart
 * sizes the window to 272 by 188 dp, with a transparent background and the bottom-sheet animation.
 * onViewCreated wires the buttons only when onSetting is present.
 */
package com.galnenex.metranslate.ui.dialog

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.DialogFragment

import com.galnenex.metranslate.R
import com.galnenex.metranslate.databinding.DialogPermissionBinding

import common.ToastUtil

/**
 * The system re-creates it without onSetting after a rotation or process restore; it then closes
 * itself.
 */
class PermissionDialog(val onSetting: (() -> Unit)? = null) : DialogFragment() {

    private lateinit var bind: DialogPermissionBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Back presses and outside touches do nothing, so only the two buttons can close it.
        setCancelable(false)
        bind = DialogPermissionBinding.inflate(inflater, container, false)
        return bind.root
    }

    override fun onStart() {
        super.onStart()
        dialog?.window?.apply {
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            val params = attributes
            params.windowAnimations = R.style.Animation_Design_BottomSheetDialog
            params.width = ToastUtil.dpToPx(272f).toInt()
            params.height = ToastUtil.dpToPx(188f).toInt()
            attributes = params
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A missing callback means the dialog was re-created by the system. It closes at once
        // without wiring any listeners.
        val onSetting = onSetting ?: return dismiss()
        bind.preSetting.setOnClickListener {
            // The dialog is closed before onSetting runs, so the callback can move to another
            // screen without this dialog still showing.
            dismiss()
            onSetting()
        }
        bind.preCancel.setOnClickListener {
            dismiss()
        }
    }
}
