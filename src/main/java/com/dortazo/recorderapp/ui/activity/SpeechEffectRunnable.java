/*
 * Runs one deferred SpeechEffectActivity step, chosen by id. Id 0 calls startVoicePlayer and 1
 * calls updateStatusBar. Id 2 calls onSaveFinished and any other id calls onSaveFailed, both on
 * SpeechEffectActivity$saveVoiceTemple$1.
 */
package com.dortazo.recorderapp.ui.activity;

public final class SpeechEffectRunnable implements Runnable {
    public final int id;
    public final SpeechEffectActivity activity;

    public SpeechEffectRunnable(SpeechEffectActivity speechEffectActivity, int id) {
        this.id = id;
        this.activity = speechEffectActivity;
    }

    @Override
    public final void run() {
        // A stray id lands on onSaveFailed rather than doing nothing.
        switch (this.id) {
            case 0:
                SpeechEffectActivity.startVoicePlayer(this.activity);
                return;
            case 1:
                SpeechEffectActivity.updateStatusBar(this.activity);
                return;
            case 2:
                SpeechEffectActivity$saveVoiceTemple$1.onSaveFinished(this.activity);
                return;
            default:
                SpeechEffectActivity$saveVoiceTemple$1.onSaveFailed(this.activity);
                return;
        }
    }
}
