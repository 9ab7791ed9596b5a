package com.dortazo.recorderapp.ui.dialog

import android.app.Activity
import android.app.Dialog
import com.dortazo.recorderapp.ui.adapter.PopupTagAdapter
import kotlin.jvm.internal.Ref

/**
 * Callers must pair id with matching handler and data types; a mismatch throws ClassCastException
 * in run.
 */
class DialogActionRunnable(
    val actionHandler: Any,
    val data: Any,
    val id: Int
) : Runnable {

    // id 0 expects a dialog and an activity, any other id a tag adapter and a tag reference
    override fun run() {
        when (id) {
            0 -> DialogAddTagAction.execute(actionHandler as Dialog, data as Activity)
            else -> DialogSaveRecordAction.execute(actionHandler as PopupTagAdapter, data as Ref.ObjectRef<String>)
        }
    }
}
