/*
 * Forwards a MediaPlayer completion event, with the player that finished, to a static handler on
 * SpeechEffectActivity or VoiceEffectActivity, chosen by the id given at construction.
 */
package com.dortazo.recorderapp.ui.activity;

import android.media.MediaPlayer;

import com.dortazo.recorderapp.ui.view.base.BaseActivity;

public final class BaseActivityCompletionListener implements MediaPlayer.OnCompletionListener {
    public final int id;
    public final BaseActivity activity;

    public BaseActivityCompletionListener(BaseActivity baseActivity, int id) {
        this.id = id;
        this.activity = baseActivity;
    }

    @Override
    public final void onCompletion(MediaPlayer mediaPlayer) {
        // Id 0 needs the stored activity to be a SpeechEffectActivity, and any other id casts it
        // to VoiceEffectActivity. If the type does not match, the cast throws ClassCastException.
        switch (this.id) {
            case 0:
                SpeechEffectActivity.onPlaybackCompleted((SpeechEffectActivity) this.activity, mediaPlayer);
                return;
            default:
                VoiceEffectActivity.onPlaybackCompleted((VoiceEffectActivity) this.activity, mediaPlayer);
                return;
        }
    }
}
