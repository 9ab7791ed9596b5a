/*
 * Click listener for SpeechEffectActivity: id 0 passes the view to the static onBackClick, and
 * every other id passes it to onPlayClick.
 */
package com.dortazo.recorderapp.ui.activity;

import android.view.View;

public final class SpeechEffectClickListener implements View.OnClickListener {
    public final int id;
    public final SpeechEffectActivity activity;

    public SpeechEffectClickListener(SpeechEffectActivity speechEffectActivity, int id) {
        this.id = id;
        this.activity = speechEffectActivity;
    }

    @Override
    public final void onClick(View view) {
        // The default catches all other values, so an unexpected id starts the play handler
        // instead of being ignored.
        switch (this.id) {
            case 0:
                SpeechEffectActivity.onBackClick(this.activity, view);
                return;
            default:
                SpeechEffectActivity.onPlayClick(this.activity, view);
                return;
        }
    }
}
