/*
 * Sends a click on one of five PlayActivity controls, with the clicked view, to its static
 * handler: 0 back, 1 play or pause, 2 rewind, 3 forward, and any other id share.
 */
package com.dortazo.recorderapp.ui.activity;

import android.view.View;

public final class PlayClickListener implements View.OnClickListener {
    public final int id;
    public final PlayActivity activity;

    public PlayClickListener(PlayActivity playActivity, int id) {
        this.id = id;
        this.activity = playActivity;
    }

    @Override
    public final void onClick(View view) {
        // The default branch catches every id above 3, so an unknown id runs onShareClick instead
        // of doing nothing.
        switch (this.id) {
            case 0:
                PlayActivity.onBackClick(this.activity, view);
                return;
            case 1:
                PlayActivity.onPlayPauseClick(this.activity, view);
                return;
            case 2:
                PlayActivity.onRewindClick(this.activity, view);
                return;
            case 3:
                PlayActivity.onForwardClick(this.activity, view);
                return;
            default:
                PlayActivity.onShareClick(this.activity, view);
                return;
        }
    }
}
