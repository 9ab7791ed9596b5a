package com.dortazo.recorderapp.ui.activity;

import android.view.View;

/**
 * Four CutAudioActivity buttons: 0 back, 1 play, 2 save, anything else reset. An out-of-range id
 * therefore resets instead of failing.
 */
public final class CutAudioClickListener implements View.OnClickListener {
    public final int id;
    public final CutAudioActivity activity;

    public CutAudioClickListener(CutAudioActivity cutAudioActivity, int i) {
        this.id = i;
        this.activity = cutAudioActivity;
    }

    @Override
    public final void onClick(View view) {
        switch (this.id) {
            case 0:
                CutAudioActivity.onBackClick(this.activity, view);
                return;
            case 1:
                CutAudioActivity.onPlayClick(this.activity, view);
                return;
            case 2:
                CutAudioActivity.onSaveClick(this.activity, view);
                return;
            default:
                CutAudioActivity.onResetClick(this.activity, view);
                return;
        }
    }
}
