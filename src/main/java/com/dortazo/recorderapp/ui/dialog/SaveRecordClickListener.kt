/*
 * Passes a click on the tag view to DialogSaveFile.onTagViewClick with the activity, the
 * save-record binding, the dialog, the file name and tag references, the audio model, the saved
 * flag and the callback. Holding references rather than plain strings means the listener and any
 * other holders of those references see the same values.
 */
package com.dortazo.recorderapp.ui.dialog

import android.app.Activity
import android.view.View
import androidx.appcompat.app.AlertDialog
import com.dortazo.recorderapp.data.model.FileAudioModel
import com.dortazo.recorderapp.databinding.DialogSaveRecordBinding
import com.dortazo.recorderapp.utils.DialogUtils
import kotlin.jvm.internal.Ref

class SaveRecordClickListener(
    val activity: Activity,
    val binding: DialogSaveRecordBinding,
    val fileNameRef: Ref.ObjectRef<String>,
    val dialog: AlertDialog,
    val tagRef: Ref.ObjectRef<String>,
    val audioModel: FileAudioModel,
    val isSaved: Boolean,
    val callback: DialogUtils.SaveFileCallback
) : View.OnClickListener {
    override fun onClick(v: View) {
        DialogSaveFile.onTagViewClick(
            activity,
            binding,
            fileNameRef,
            dialog,
            tagRef,
            audioModel,
            isSaved,
            callback,
            v
        )
    }
}
