/*
 * Click listener for the DialogSpeakVoiceChanger controls. It routes the dialog and the clicked
 * view to the cancel, convert, speak, pause or reset handler according to kind.
 */
package com.dortazo.recorderapp.ui.dialog;

import android.view.View;

public final class DialogSpeakVoiceChangerClickListener implements View.OnClickListener {
    public final int kind;
    public final DialogSpeakVoiceChanger dialog;

    public DialogSpeakVoiceChangerClickListener(DialogSpeakVoiceChanger dialogSpeakVoiceChanger, int kind) {
        this.kind = kind;
        this.dialog = dialogSpeakVoiceChanger;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Kinds map as 0 cancel, 1 convert, 2 speak, 3 pause. 4 and every other value, negatives
        // included, reset, so an unknown kind resets rather than doing nothing.
        switch (this.kind) {
            case 0:
                DialogSpeakVoiceChanger.onCancelClicked(this.dialog, view);
                return;
            case 1:
                DialogSpeakVoiceChanger.onConvertClicked(this.dialog, view);
                return;
            case 2:
                DialogSpeakVoiceChanger.onSpeakClicked(this.dialog, view);
                return;
            case 3:
                DialogSpeakVoiceChanger.onPauseClicked(this.dialog, view);
                return;
            default:
                DialogSpeakVoiceChanger.onResetClicked(this.dialog, view);
                return;
        }
    }
}
