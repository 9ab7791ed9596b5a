/*
 * Shows a centred error dialog that neither a back press nor an outside touch can close, so the
 * cancel button is the user's only way out. The binding comes from getViewBinding, and setUpViews
 * attaches the button listener after the base class's own setup.
 */
package com.dortazo.recorderapp.ui.dialog

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.Gravity
import com.dortazo.recorderapp.databinding.FragmentDialogDownloadFailedBinding
import com.dortazo.recorderapp.ui.view.base.BaseDialogFragment

class DialogDownloadFailed : BaseDialogFragment<FragmentDialogDownloadFailedBinding>() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // The fragment flag governs back presses handled through DialogFragment, while the two
        // dialog calls cover the dialog itself and touches outside it.
        isCancelable = false
        dialog.setCancelable(false)
        dialog.setCanceledOnTouchOutside(false)
        val window = dialog.window
        window!!.setGravity(Gravity.CENTER)
        return dialog
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
    }

    override fun setUpViews() {
        super.setUpViews()
        binding.btnCancel.setOnClickListener {
            dismiss()
        }
    }

    override fun getViewBinding(): FragmentDialogDownloadFailedBinding {
        return FragmentDialogDownloadFailedBinding.inflate(layoutInflater)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
