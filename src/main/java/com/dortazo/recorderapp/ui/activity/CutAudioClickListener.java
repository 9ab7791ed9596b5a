package com.dortazo.recorderapp.ui.activity;

import android.view.View;

/**
 * Four CutAudioActivity buttons: 0 start minus, 1 start plus, 2 end minus, anything else end plus.
 * An out-of-range id therefore moves the end instead of failing.
 */
public final class CutAudioClickListener implements View.OnClickListener {
    public final int id;
    public final CutAudioActivity activity;

    public CutAudioClickListener(CutAudioActivity cutAudioActivity, int id) {
        this.id = id;
        this.activity = cutAudioActivity;
    }

    @Override
    public final void onClick(View view) {
        switch (this.id) {
            case 0:
                this.activity.onMinusStartClick(view);
                return;
            case 1:
                this.activity.onPlusStartClick(view);
                return;
            case 2:
                this.activity.onMinusEndClick(view);
                return;
            default:
                this.activity.onPlusEndClick(view);
                return;
        }
    }
}
