/*
 * Click listener for DialogPermissionNotify. It forwards the dialog and the clicked view to
 * handleContinueClick on kind 0 and to handleClearClick on every other kind.
 */
package com.dortazo.recorderapp.ui.dialog;

import android.view.View;

public final class DialogPermissionNotifyClickListener implements View.OnClickListener {
    public final int kind;
    public final DialogPermissionNotify dialog;

    public DialogPermissionNotifyClickListener(DialogPermissionNotify dialogPermissionNotify, int kind) {
        this.kind = kind;
        this.dialog = dialogPermissionNotify;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Kind is not checked here, so any value other than 0, including negatives, reaches
        // handleClearClick.
        switch (this.kind) {
            case 0:
                DialogPermissionNotify.handleContinueClick(this.dialog, view);
                return;
            default:
                DialogPermissionNotify.handleClearClick(this.dialog, view);
                return;
        }
    }
}
