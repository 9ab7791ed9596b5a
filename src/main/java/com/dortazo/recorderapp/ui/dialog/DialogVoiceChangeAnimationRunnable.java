/*
 * Runnable tied to one DialogVoiceChangeFragment. When run, it prepares the loading view on kind
 * 0, shows a pulse on kind 1, or hides the pulse on any other kind, using
 * LoopingAnimationRunnable.Companion for the pulse.
 */
package com.dortazo.recorderapp.ui.dialog;

public final class DialogVoiceChangeAnimationRunnable implements Runnable {
    public final int kind;
    public final DialogVoiceChangeFragment fragment;

    public DialogVoiceChangeAnimationRunnable(DialogVoiceChangeFragment dialogVoiceChangeFragment, int kind) {
        this.kind = kind;
        this.fragment = dialogVoiceChangeFragment;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // Each run makes exactly one call and returns. Nothing here reschedules the Runnable.
        switch (this.kind) {
            case 0:
                DialogVoiceChangeFragment.prepareLoadingView(this.fragment);
                return;
            case 1:
                DialogVoiceChangeFragment.LoopingAnimationRunnable.Companion.showPulse(this.fragment);
                return;
            default:
                DialogVoiceChangeFragment.LoopingAnimationRunnable.Companion.hidePulse(this.fragment);
                return;
        }
    }
}
