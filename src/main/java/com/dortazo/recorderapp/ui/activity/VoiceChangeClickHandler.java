/*
 * Routes a click, with its view, to VoiceChangeInputActivity.
 */
package com.dortazo.recorderapp.ui.activity;

import android.view.View;

public final class VoiceChangeClickHandler implements View.OnClickListener {
    public final VoiceChangeInputActivity activity;
    public final int index;

    public VoiceChangeClickHandler(VoiceChangeInputActivity activity, int index) {
        this.index = index;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // Index 0 runs the back handler, and every other index runs the reset handler.
        switch (this.index) {
            case 0 -> VoiceChangeInputActivity.onBackClick(this.activity, view);
            default -> VoiceChangeInputActivity.onResetClick(this.activity, view);
        }
    }
}
