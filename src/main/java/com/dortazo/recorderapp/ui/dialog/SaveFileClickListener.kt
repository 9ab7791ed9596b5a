/*
 * Routes a save click to DialogSaveFile.onSaveRecordClick. The file name and tag are passed as
 * mutable references, so edits made after the listener is attached still reach the handler.
 */
package com.dortazo.recorderapp.ui.dialog

import android.view.View
import androidx.appcompat.app.AlertDialog
import com.dortazo.recorderapp.utils.DialogUtils
import kotlin.jvm.internal.Ref

class SaveFileClickListener(
    val fileNameRef: Ref.ObjectRef<String>,
    val dialog: AlertDialog,
    val callback: DialogUtils.SaveFileCallback,
    val tagRef: Ref.ObjectRef<String>
) : View.OnClickListener {
    override fun onClick(v: View) {
        DialogSaveFile.onSaveRecordClick(
            fileNameRef,
            dialog,
            callback,
            tagRef,
            v
        )
    }
}
