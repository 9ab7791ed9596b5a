/*
 * Shows a centred notice dialog that stays cancellable, so a back press closes it as well as the
 * cancel button. The button listener is attached in onViewCreated after the base class's version
 * runs, while setUpViews only defers to the base.
 */
package com.dortazo.recorderapp.ui.dialog

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.Gravity
import android.view.View
import com.dortazo.recorderapp.databinding.FragmentDialogNoInternetBinding
import com.dortazo.recorderapp.ui.view.base.BaseDialogFragment

class DialogNoInternet : BaseDialogFragment<FragmentDialogNoInternetBinding>() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // Only the fragment flag is set here, so outside touches follow the dialog's default
        // behaviour.
        isCancelable = true
        val window = dialog.window
        window!!.setGravity(Gravity.CENTER)
        return dialog
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.btnCancel.setOnClickListener {
            dismiss()
        }
    }

    override fun getViewBinding(): FragmentDialogNoInternetBinding {
        return FragmentDialogNoInternetBinding.inflate(layoutInflater)
    }

    override fun setUpViews() {
        super.setUpViews()
    }
}
