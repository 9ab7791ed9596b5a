/*
 * Forwards MediaPlayer's prepared event, with the ready player, to the static onPlayerPrepared of
 * SpeechEffectActivity for id 0, or of VoiceEffectActivity for any other id.
 */
package com.dortazo.recorderapp.ui.activity;

import android.media.MediaPlayer;

import com.dortazo.recorderapp.ui.view.base.BaseActivity;

public final class BaseActivityPreparedListener implements MediaPlayer.OnPreparedListener {
    public final int id;
    public final BaseActivity activity;

    public BaseActivityPreparedListener(BaseActivity baseActivity, int id) {
        this.id = id;
        this.activity = baseActivity;
    }

    @Override
    public final void onPrepared(MediaPlayer mediaPlayer) {
        // The id must match the activity's type, or the cast throws ClassCastException at the
        // moment the player becomes prepared.
        switch (this.id) {
            case 0:
                SpeechEffectActivity.onPlayerPrepared((SpeechEffectActivity) this.activity, mediaPlayer);
                return;
            default:
                VoiceEffectActivity.onPlayerPrepared((VoiceEffectActivity) this.activity, mediaPlayer);
                return;
        }
    }
}
