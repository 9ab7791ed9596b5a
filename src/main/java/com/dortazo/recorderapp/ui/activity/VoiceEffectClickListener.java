/*
 * Click listener that calls onBackClicked on the VoiceEffectActivity for id 0 and onPlayClicked
 * for any other id, passing the clicked view each time.
 */
package com.dortazo.recorderapp.ui.activity;

import android.view.View;

public final class VoiceEffectClickListener implements View.OnClickListener {
    public final int id;
    public final VoiceEffectActivity activity;

    public VoiceEffectClickListener(VoiceEffectActivity voiceEffectActivity, int id) {
        this.id = id;
        this.activity = voiceEffectActivity;
    }

    @Override
    public final void onClick(View view) {
        switch (this.id) {
            case 0:
                this.activity.onBackClicked(view);
                return;
            default:
                this.activity.onPlayClicked(view);
                return;
        }
    }
}
