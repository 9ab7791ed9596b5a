/*
 * Adapts one of two tag-related click actions to a single View.OnClickListener. Each public
 * constructor stores its arguments in shared untyped fields along with an action id. onClick casts
 * those fields back to their types and forwards them, with the clicked view, to the matching
 * DialogSaveFile handler.
 */
package com.dortazo.recorderapp.ui.dialog

import android.app.Activity
import android.app.Dialog
import android.view.View
import android.widget.PopupWindow
import androidx.appcompat.app.AlertDialog
import com.dortazo.recorderapp.data.model.FileAudioModel
import com.dortazo.recorderapp.databinding.DialogAddTagBinding
import com.dortazo.recorderapp.utils.DialogUtils
import java.io.Serializable
import kotlin.jvm.internal.Ref

/**
 * Kept private so that id always matches the types held in actionHandler and data. A mismatch
 * would make the casts in onClick throw ClassCastException.
 */
class DialogActionClickListener private constructor(
    val id: Int,
    val actionHandler: Any,
    val dialog: Dialog,
    val activity: Activity,
    val data: Serializable,
    val audioModel: FileAudioModel,
    val isSaved: Boolean,
    val callback: DialogUtils.SaveFileCallback
) : View.OnClickListener {

    /**
     * Sets id 0 and stores the binding as actionHandler and the tag string as data.
     */
    constructor(
        binding: DialogAddTagBinding,
        dialog: AlertDialog,
        audioModel: FileAudioModel,
        activity: Activity,
        tag: String,
        isSaved: Boolean,
        callback: DialogUtils.SaveFileCallback
    ) : this(
        0,
        binding,
        dialog,
        activity,
        tag,
        audioModel,
        isSaved,
        callback
    )

    /**
     * Sets id 1 and stores the popup as actionHandler and the tag reference as data. Later writes
     * to the reference's element are therefore seen when the click fires.
     */
    constructor(
        addTagPopup: PopupWindow,
        dialog: Dialog,
        activity: Activity,
        tagRef: Ref.ObjectRef<String>,
        audioModel: FileAudioModel,
        isSaved: Boolean,
        callback: DialogUtils.SaveFileCallback
    ) : this(
        1,
        addTagPopup,
        dialog,
        activity,
        tagRef,
        audioModel,
        isSaved,
        callback
    )

    // id 0 comes from the add-tag dialog, any other id from the tag popup
    override fun onClick(v: View) {
        when (id) {
            0 -> DialogSaveFile.onAddTagSaveClick(
                actionHandler as DialogAddTagBinding,
                dialog,
                audioModel,
                activity,
                data as String,
                isSaved,
                callback,
                v
            )
            else -> DialogSaveFile.dismissPopupAndAddTag(
                actionHandler as PopupWindow,
                dialog,
                activity,
                data as Ref.ObjectRef<String>,
                audioModel,
                isSaved,
                callback,
                v
            )
        }
    }
}
