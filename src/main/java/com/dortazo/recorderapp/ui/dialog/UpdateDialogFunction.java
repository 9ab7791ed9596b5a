/*
 * Kotlin one-argument function for UpdateDialog clicks. It casts its argument to View and returns
 * whatever onCancelClicked (kind 0) or onUpdateClicked (any other kind) returns.
 */
package com.dortazo.recorderapp.ui.dialog;

import android.view.View;

import kotlin.jvm.functions.Function1;

public final class UpdateDialogFunction implements Function1 {
    public final int kind;
    public final UpdateDialog receiver;

    public UpdateDialogFunction(UpdateDialog updateDialog, int kind) {
        this.kind = kind;
        this.receiver = updateDialog;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object view) {
        switch (this.kind) {
            case 0:
                return UpdateDialog.onCancelClicked(this.receiver, (View) view);
            default:
                return UpdateDialog.onUpdateClicked(this.receiver, (View) view);
        }
    }
}
