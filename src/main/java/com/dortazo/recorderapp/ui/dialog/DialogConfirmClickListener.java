/*
 * Click listener for the confirm and cancel buttons of three dialogs: exit, battery permission and
 * reset. Each listener is paired with an AlertDialog and a DialogPermissionGrand.ConfirmCallback.
 * On click it passes the dialog, the callback and the clicked view to the static handler chosen by
 * kind.
 */
package com.dortazo.recorderapp.ui.dialog;

import android.app.Dialog;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

public final class DialogConfirmClickListener implements View.OnClickListener {
    public final int kind;
    public final Dialog dialog;
    public final DialogPermissionGrand.ConfirmCallback callback;

    public DialogConfirmClickListener(AlertDialog alertDialog, DialogPermissionGrand.ConfirmCallback confirmCallback, int kind) {
        this.kind = kind;
        this.dialog = alertDialog;
        this.callback = confirmCallback;
    }

    /**
     * Takes the same values as the other constructor with the first two parameters swapped, so
     * either argument order builds an identical listener.
     */
    public DialogConfirmClickListener(DialogPermissionGrand.ConfirmCallback confirmCallback, AlertDialog alertDialog, int kind) {
        this.kind = kind;
        this.callback = confirmCallback;
        this.dialog = alertDialog;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Even kinds confirm and odd kinds cancel, in pairs: 0-1 exit, 2-3 battery, 4-5 reset. 5
        // and any value above or below that range go to DialogReset.onCancelClick.
        switch (this.kind) {
            case 0:
                DialogExit.onConfirmClick(this.dialog, this.callback, view);
                return;
            case 1:
                DialogExit.onCancelClick(this.dialog, this.callback, view);
                return;
            case 2:
                DialogPermissionBattery.onConfirmClick(this.dialog, this.callback, view);
                return;
            case 3:
                DialogPermissionBattery.onCancelClick(this.dialog, this.callback, view);
                return;
            case 4:
                DialogReset.onConfirmClick(this.dialog, this.callback, view);
                return;
            default:
                DialogReset.onCancelClick(this.dialog, this.callback, view);
                return;
        }
    }
}
