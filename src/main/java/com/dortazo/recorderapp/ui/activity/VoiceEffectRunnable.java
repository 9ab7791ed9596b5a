package com.dortazo.recorderapp.ui.activity;

/**
 * Id 0 starts the voice player and 1 reaches onSaveFinished. Every other value reaches
 * onSaveFailed, so a stray id reads as a failed save.
 */
public final class VoiceEffectRunnable implements Runnable {
    public final int id;
    public final VoiceEffectActivity activity;

    public VoiceEffectRunnable(VoiceEffectActivity voiceEffectActivity, int i) {
        this.id = i;
        this.activity = voiceEffectActivity;
    }

    @Override
    public final void run() {
        switch (this.id) {
            case 0:
                VoiceEffectActivity.startVoicePlayer(this.activity);
                return;
            case 1:
                VoiceEffectActivity$saveVoiceTemple$1.onSaveFinished(this.activity);
                return;
            default:
                VoiceEffectActivity$saveVoiceTemple$1.onSaveFailed(this.activity);
                return;
        }
    }
}
