/*
 * Click listener for the DialogDelete buttons. Kind 0 calls the dialog's confirmCallback; any
 * other kind closes it with dismissAllowingStateLoss.
 */
package com.dortazo.recorderapp.ui.dialog;

import android.view.View;

public final class DialogDeleteClickListener implements View.OnClickListener {
    public final int kind;
    public final DialogDelete dialog;

    public DialogDeleteClickListener(DialogDelete dialogDelete, int kind) {
        this.kind = kind;
        this.dialog = dialogDelete;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                this.dialog.confirmCallback();
                return;
            default:
                // Unlike dismiss, dismissAllowingStateLoss does not throw if the fragment's state
                // has already been saved.
                this.dialog.dismissAllowingStateLoss();
                return;
        }
    }
}
