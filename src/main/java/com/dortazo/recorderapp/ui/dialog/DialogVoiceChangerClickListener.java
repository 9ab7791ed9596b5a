/*
 * Click listener for DialogVoiceChanger. It sends the dialog and the clicked view to
 * onWatchAdsClicked on kind 0 and to onCancelClicked on any other kind.
 */
package com.dortazo.recorderapp.ui.dialog;

import android.view.View;

public final class DialogVoiceChangerClickListener implements View.OnClickListener {
    public final int kind;
    public final DialogVoiceChanger dialog;

    public DialogVoiceChangerClickListener(DialogVoiceChanger dialogVoiceChanger, int kind) {
        this.kind = kind;
        this.dialog = dialogVoiceChanger;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Only 0 reaches the watch-ads path; an unexpected kind is treated as cancel.
        switch (this.kind) {
            case 0:
                DialogVoiceChanger.onWatchAdsClicked(this.dialog, view);
                return;
            default:
                DialogVoiceChanger.onCancelClicked(this.dialog, view);
                return;
        }
    }
}
