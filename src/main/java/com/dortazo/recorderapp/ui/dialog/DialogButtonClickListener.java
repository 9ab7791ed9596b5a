package com.dortazo.recorderapp.ui.dialog;

import android.app.Dialog;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

/**
 * Kinds 0 to 3 each call a fixed dialog handler. Kind 4 and any larger or negative value fall
 * through to dismissAddTagDialogAlt, so a new kind needs its own case before default.
 */
public final class DialogButtonClickListener implements View.OnClickListener {
    public final int kind;
    public final Dialog dialog;

    public DialogButtonClickListener(AlertDialog alertDialog, int i2) {
        this.kind = i2;
        this.dialog = alertDialog;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                DialogComingSoon.dismissOnClick(this.dialog, view);
                return;
            case 1:
                DialogDetail.dismissOnClick(this.dialog, view);
                return;
            case 2:
                DialogEnterText.onCloseClick(this.dialog, view);
                return;
            case 3:
                DialogSaveFile.dismissAddTagDialog(this.dialog, view);
                return;
            default:
                DialogSaveFile.dismissAddTagDialogAlt(this.dialog, view);
                return;
        }
    }
}
