package com.dortazo.recorderapp.ui.dialog

import android.app.Dialog
import android.os.Bundle
import android.view.Gravity
import com.dortazo.recorderapp.databinding.FragmentDialogLoadingVoiceBinding
import com.dortazo.recorderapp.ui.view.base.BaseDialogFragment

/**
 * Centred loading animation shown while the voice engine gets ready. Neither back nor a touch
 * outside closes it; the caller dismisses it.
 */
class DialogLoadingVoice : BaseDialogFragment<FragmentDialogLoadingVoiceBinding>() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        isCancelable = false
        dialog.setCancelable(false)
        dialog.setCanceledOnTouchOutside(false)
        val window = dialog.window
        window!!.setGravity(Gravity.CENTER)
        return dialog
    }

    override fun getViewBinding(): FragmentDialogLoadingVoiceBinding {
        return FragmentDialogLoadingVoiceBinding.inflate(layoutInflater)
    }
}
