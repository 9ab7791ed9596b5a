/*
 * Click listener for the cancel and close buttons of the save-record and save-effect dialogs. It
 * holds a DialogUtils.SaveFileCallback and an AlertDialog, and on click passes both, plus the
 * clicked view, to the static handler picked by kind.
 */
package com.dortazo.recorderapp.ui.dialog;

import android.app.Dialog;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.dortazo.recorderapp.utils.DialogUtils;

public final class DialogSaveFileClickListener implements View.OnClickListener {
    public final int kind;
    public final DialogUtils.SaveFileCallback callback;
    public final Dialog dialog;

    public DialogSaveFileClickListener(DialogUtils.SaveFileCallback saveFileCallback, AlertDialog alertDialog, int kind) {
        this.kind = kind;
        this.callback = saveFileCallback;
        this.dialog = alertDialog;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Kinds 0 and 1 go to DialogSaveFile, 2 goes to DialogSaveFileEffect's cancel handler, and
        // 3 or any other value goes to its close handler.
        switch (this.kind) {
            case 0:
                DialogSaveFile.cancelSaveRecordAlt(this.callback, this.dialog, view);
                return;
            case 1:
                DialogSaveFile.cancelSaveRecord(this.callback, this.dialog, view);
                return;
            case 2:
                DialogSaveFileEffect.onCancelSaveClick(this.callback, this.dialog, view);
                return;
            default:
                DialogSaveFileEffect.onCloseSaveClick(this.callback, this.dialog, view);
                return;
        }
    }
}
