package com.dortazo.recorderapp.ui.activity;

/**
 * Id 0 prepares the voice player and 1 ends a save and plays it. Every other value only hides the
 * loading view, so a stray id reads as a failed save.
 */
public final class VoiceEffectRunnable implements Runnable {
    public final int id;
    public final VoiceEffectActivity activity;

    public VoiceEffectRunnable(VoiceEffectActivity voiceEffectActivity, int id) {
        this.id = id;
        this.activity = voiceEffectActivity;
    }

    @Override
    public final void run() {
        switch (this.id) {
            case 0:
                this.activity.prepareVoicePlayer();
                return;
            case 1:
                this.activity.hideLoadingAndReplay();
                return;
            default:
                this.activity.hideLoadingView();
                return;
        }
    }
}
