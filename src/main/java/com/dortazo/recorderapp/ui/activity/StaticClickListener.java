/*
 * Click listener that holds no target object. It calls a static consumeClick, with the clicked
 * view, on CutAudioActivity, SpeechEffectActivity, SpeechToTextActivity or VoiceEffectActivity for
 * ids 0 to 3, and on DialogSpeakVoiceChanger for any other id.
 */
package com.dortazo.recorderapp.ui.activity;

import android.view.View;

import com.dortazo.recorderapp.ui.dialog.DialogSpeakVoiceChanger;

public final class StaticClickListener implements View.OnClickListener {
    public final int id;

    public StaticClickListener(int id) {
        this.id = id;
    }

    @Override
    public final void onClick(View view) {
        switch (this.id) {
            case 0:
                CutAudioActivity.consumeClick(view);
                return;
            case 1:
                SpeechEffectActivity.consumeClick(view);
                return;
            case 2:
                SpeechToTextActivity.consumeClick(view);
                return;
            case 3:
                VoiceEffectActivity.consumeClick(view);
                return;
            default:
                DialogSpeakVoiceChanger.consumeClick(view);
                return;
        }
    }
}
