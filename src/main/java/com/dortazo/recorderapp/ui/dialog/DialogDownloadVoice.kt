/*
 * Shows a non-cancellable, centred progress dialog during a voice download, with a percentage
 * label and an image that steps through the VoiceChanger list as progress grows. The caller pushes
 * progress through updateImageProgress. It learns that the dialog closed through the optional
 * onDialogDismissed lambda, which runs after every dismissal.
 */
package com.dortazo.recorderapp.ui.dialog

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.Gravity
import com.dortazo.recorderapp.databinding.DialogDowloadVoiceBinding
import com.dortazo.recorderapp.di.VoiceChanger
import com.dortazo.recorderapp.ui.view.base.BaseDialogFragment

class DialogDownloadVoice(val onDialogDismissed: (() -> Unit)? = null) :
    BaseDialogFragment<DialogDowloadVoiceBinding>() {

    private lateinit var dataList: ArrayList<VoiceChanger>
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // dataList is lateinit, so updateImageProgress throws if it is called before onCreate has
        // run.
        dataList = VoiceChanger.listVoiceChanger
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        isCancelable = false
        dialog.setCancelable(false)
        dialog.setCanceledOnTouchOutside(false)
        val window = dialog.window
        window!!.setGravity(Gravity.CENTER)
        return dialog
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        onDialogDismissed?.invoke()
    }

    fun updateImageProgress(progress: Int) {
        binding.tvProgress.text = "${progress}%"
        // One image per 13 percent of progress
        val imgIndex = progress / 13
        // For example, 40 gives index 3 and 100 gives index 7. If the list has no entry at that
        // index, the image stays on the last one set while the label still updates.
        if (imgIndex < dataList.size) {
            binding.img.setImageResource(dataList[imgIndex].imageRes)
        }
    }

    override fun getViewBinding(): DialogDowloadVoiceBinding {
        return DialogDowloadVoiceBinding.inflate(layoutInflater)
    }


}
