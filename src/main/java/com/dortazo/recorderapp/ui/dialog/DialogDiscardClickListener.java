/*
 * Click listener for DialogDiscardRecording. It passes the dialog and the clicked view to the
 * static discard handler on kind 0 and to the cancel handler otherwise.
 */
package com.dortazo.recorderapp.ui.dialog;

import android.view.View;

public final class DialogDiscardClickListener implements View.OnClickListener {
    public final int kind;
    public final DialogDiscardRecording dialog;

    public DialogDiscardClickListener(DialogDiscardRecording dialogDiscardRecording, int kind) {
        this.kind = kind;
        this.dialog = dialogDiscardRecording;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Only 0 means discard, so any unexpected kind falls back to cancelling.
        switch (this.kind) {
            case 0:
                DialogDiscardRecording.onDiscardClick(this.dialog, view);
                return;
            default:
                DialogDiscardRecording.onCancelClick(this.dialog, view);
                return;
        }
    }
}
