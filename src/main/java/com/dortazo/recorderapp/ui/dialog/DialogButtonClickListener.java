/*
 * Click listener bound to one AlertDialog, which it stores as a plain Dialog; each click ends by
 * calling dismiss on that dialog.
 */
package com.dortazo.recorderapp.ui.dialog;

import android.app.Dialog;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

/**
 * Every kind dismisses the dialog: 0 coming soon, 1 detail, 2 enter text, 3 and any other value
 * the add-tag dialog.
 */
public final class DialogButtonClickListener implements View.OnClickListener {
    public final int kind;
    public final Dialog dialog;

    /**
     * The dialog is held by reference for the listener's whole life, so one listener belongs to
     * one dialog. Attaching it to another dialog's button would close the first dialog instead.
     */
    public DialogButtonClickListener(AlertDialog alertDialog, int kind) {
        this.kind = kind;
        this.dialog = alertDialog;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                this.dialog.dismiss();
                return;
            case 1:
                this.dialog.dismiss();
                return;
            case 2:
                this.dialog.dismiss();
                return;
            case 3:
                this.dialog.dismiss();
                return;
            default:
                this.dialog.dismiss();
                return;
        }
    }
}
