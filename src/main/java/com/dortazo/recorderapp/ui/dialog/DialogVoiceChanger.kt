/*
 * Shows a centered modal prompt with an optional image, a watch-ads button and a cancel button,
 * and reports outcomes through two optional callbacks. Both buttons call dismiss(), which reaches
 * onDismiss and its onDialogDismissed callback. The watch-ads button then also invokes
 * onWatchAdsClick.
 */
package com.dortazo.recorderapp.ui.dialog

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.Gravity
import android.view.Window
import androidx.fragment.app.FragmentManager
import com.dortazo.recorderapp.databinding.DialogVoiceChangerBinding
import com.dortazo.recorderapp.ui.view.base.BaseDialogFragment

class DialogVoiceChanger(
    var imageRes: Int = -1,
    var onDialogDismissed : (() -> Unit)? = null,
    var onWatchAdsClick : (() -> Unit)? = null
) : BaseDialogFragment<DialogVoiceChangerBinding>() {

    companion object {
        /**
         * Only sets imageRes, so dialogs made here have no callbacks. A caller that needs them
         * must construct the dialog itself.
         */
        fun show(fragmentManager: FragmentManager, imageRes: Int) =
            DialogVoiceChanger(imageRes).show(fragmentManager, "DialogVoiceChanger")
    }

    override fun getViewBinding(): DialogVoiceChangerBinding {
        return DialogVoiceChangerBinding.inflate(layoutInflater)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // Both the fragment flag and the dialog flags are set so that back presses and outside
        // touches cannot close it, which leaves the buttons as the way out.
        isCancelable = false
        dialog.setCancelable(false)
        dialog.setCanceledOnTouchOutside(false)
        val window: Window = dialog.window!!
        window.run {
            setGravity(Gravity.CENTER)
        }
        return dialog
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        onDialogDismissed?.invoke()
    }

    override fun setUpViews() {
        super.setUpViews()
        // -1 keeps the image from the layout
        if (imageRes != -1) binding.img.setImageResource(imageRes)
        binding.btnWatchAds.setOnClickListener {
            dismiss()
            onWatchAdsClick?.invoke()
        }
        binding.btnCancel.setOnClickListener {
            dismiss()
        }
    }
}
