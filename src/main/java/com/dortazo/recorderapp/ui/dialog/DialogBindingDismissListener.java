/*
 * Dismiss listener shared by three save and tag dialogs. It keeps the Activity and the dialog's
 * binding, typed only as ViewBinding. On dismiss it forwards both, plus the DialogInterface, to
 * the matching hide-keyboard routine in DialogSaveFile or DialogSaveFileEffect.
 */
package com.dortazo.recorderapp.ui.dialog;

import android.app.Activity;
import android.content.DialogInterface;

import androidx.viewbinding.ViewBinding;

import com.dortazo.recorderapp.databinding.DialogAddTagBinding;
import com.dortazo.recorderapp.databinding.DialogSaveEffectBinding;
import com.dortazo.recorderapp.databinding.DialogSaveRecordBinding;

public final class DialogBindingDismissListener implements DialogInterface.OnDismissListener {
    public final Activity activity;
    public final ViewBinding binding;
    public final int kind;

    /**
     * The kind must match the binding's real class: 0 needs a DialogSaveRecordBinding, 1 a
     * DialogAddTagBinding, and anything else a DialogSaveEffectBinding. A mismatch makes the cast
     * in onDismiss throw ClassCastException, and only when the dialog is dismissed.
     */
    public DialogBindingDismissListener(int kind, Activity activity, ViewBinding viewBinding) {
        this.kind = kind;
        this.activity = activity;
        this.binding = viewBinding;
    }

    @Override // android.content.DialogInterface.OnDismissListener
    public final void onDismiss(DialogInterface dialogInterface) {
        switch (this.kind) {
            case 0:
                DialogSaveFile.hideSaveRecordKeyboard(this.activity, (DialogSaveRecordBinding) this.binding, dialogInterface);
                return;
            case 1:
                DialogSaveFile.hideAddTagKeyboard(this.activity, (DialogAddTagBinding) this.binding, dialogInterface);
                return;
            default:
                DialogSaveFileEffect.onDialogDismissHideKeyboard(this.activity, (DialogSaveEffectBinding) this.binding, dialogInterface);
                return;
        }
    }
}
