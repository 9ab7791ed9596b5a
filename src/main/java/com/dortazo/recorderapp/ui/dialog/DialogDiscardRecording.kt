/*
 * Shows a bottom sheet that asks the user to confirm discarding a recording, worded for leaving
 * when isExit is true and for resetting otherwise. newInstance stores the callback and the flag in
 * plain fields. onCreateView inflates the binding, and onViewCreated wires the two buttons and
 * picks the texts. Confirming dismisses the sheet and then calls confirm on the callback, while
 * cancelling only dismisses it. Every dismissal ends in onDismiss, which hides the system
 * navigation bar again when the host is a BaseActivity.
 */
package com.dortazo.recorderapp.ui.dialog

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.dortazo.recorderapp.R
import com.dortazo.recorderapp.databinding.DialogDiscardBinding
import com.dortazo.recorderapp.ui.view.base.BaseActivity

class DialogDiscardRecording : BottomSheetDialogFragment() {
    var callback: DialogPermissionGrand.ConfirmCallback? = null
    var isExit = false
    var binding: DialogDiscardBinding? = null

    companion object {
        fun newInstance(
            isExit: Boolean = false,
            callback: DialogPermissionGrand.ConfirmCallback
        ): DialogDiscardRecording {
            // The callback and flag live in fields rather than arguments, and onViewCreated reads
            // them, so they must be set here before the fragment is shown.
            return DialogDiscardRecording().apply {
                this.callback = callback
                this.isExit = isExit
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = DialogDiscardBinding.inflate(inflater)
        return binding?.root
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        if (requireActivity() is BaseActivity<*>) {
            (requireActivity() as BaseActivity<*>).hideSystemNavigationBar()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding?.tvDiscard?.setOnClickListener {
            // With no callback the discard button does nothing, not even dismiss the sheet.
            if (callback != null) {
                dismissAllowingStateLoss()
                callback?.confirm()
            }
        }
        binding?.tvCancel?.setOnClickListener {
            dismissAllowingStateLoss()
        }
        if (isExit) {
            binding?.tvTitle?.text = resources.getString(R.string.if_you_leave_now)
            binding?.tvDiscard?.text = resources.getString(R.string.exit)
        } else {
            binding?.tvTitle?.text = resources.getString(R.string.if_you_reset_now)
            binding?.tvDiscard?.text = resources.getString(R.string.reset)
        }
    }
    override fun getTheme(): Int {
        return R.style.DiscardBottomSheetDialog
    }
}
