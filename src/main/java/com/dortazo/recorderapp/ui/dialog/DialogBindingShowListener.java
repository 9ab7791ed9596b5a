/*
 * Show-time counterpart of the dismiss listener. It keeps an Activity and a ViewBinding, and when
 * the dialog is shown it forwards them with the DialogInterface to a show or focus routine for the
 * save-record, add-tag or save-effect dialog.
 */
package com.dortazo.recorderapp.ui.dialog;

import android.app.Activity;
import android.content.DialogInterface;

import androidx.viewbinding.ViewBinding;

import com.dortazo.recorderapp.databinding.DialogAddTagBinding;
import com.dortazo.recorderapp.databinding.DialogSaveEffectBinding;
import com.dortazo.recorderapp.databinding.DialogSaveRecordBinding;

public final class DialogBindingShowListener implements DialogInterface.OnShowListener {
    public final Activity activity;
    public final ViewBinding binding;
    public final int kind;

    /**
     * Kind comes first in the argument list, unlike the Runnable classes here. Kind 0 needs a
     * DialogSaveRecordBinding, 1 a DialogAddTagBinding, and any other value a
     * DialogSaveEffectBinding, or the cast in onShow throws ClassCastException.
     */
    public DialogBindingShowListener(int kind, Activity activity, ViewBinding viewBinding) {
        this.kind = kind;
        this.binding = viewBinding;
        this.activity = activity;
    }

    @Override // android.content.DialogInterface.OnShowListener
    public final void onShow(DialogInterface dialogInterface) {
        switch (this.kind) {
            case 0:
                DialogSaveFile.postSaveRecordKeyboardShow(this.activity, (DialogSaveRecordBinding) this.binding, dialogInterface);
                return;
            case 1:
                DialogSaveFile.postAddTagKeyboardShow(this.activity, (DialogAddTagBinding) this.binding, dialogInterface);
                return;
            default:
                DialogSaveFileEffect.onDialogShowFocusEdit(this.activity, (DialogSaveEffectBinding) this.binding, dialogInterface);
                return;
        }
    }
}
