/*
 * Forwards a click to DialogSaveFileEffect.onSaveClick. It passes the file name reference itself,
 * so the handler sees whatever name the reference holds at click time.
 */
package com.dortazo.recorderapp.ui.dialog

import android.view.View
import androidx.appcompat.app.AlertDialog
import com.dortazo.recorderapp.utils.DialogUtils
import kotlin.jvm.internal.Ref

class SaveEffectClickListener(
    val fileNameRef: Ref.ObjectRef<String>,
    val dialog: AlertDialog,
    val callback: DialogUtils.SaveFileCallback
) : View.OnClickListener {
    override fun onClick(v: View) {
        DialogSaveFileEffect.onSaveClick(fileNameRef, dialog, callback, v)
    }
}
