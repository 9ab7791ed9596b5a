/*
 * No-argument Kotlin callback bound to one VoiceEffectActivity; invoke returns Unit.INSTANCE
 * whichever branch runs.
 */
package com.dortazo.recorderapp.ui.activity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Id 0 opens the save dialog, and any other id finishes, as back does.
 */
public final class VoiceEffectFunction0Adapter implements Function0 {
    /**
     * Only 0 is tested, so ids such as 1 or -1 behave the same.
     */
    public final int id;
    public final VoiceEffectActivity activity;

    public VoiceEffectFunction0Adapter(VoiceEffectActivity voiceEffectActivity, int id) {
        this.id = id;
        this.activity = voiceEffectActivity;
    }

    @Override
    public final Object invoke() {
        switch (this.id) {
            case 0:
                this.activity.showSaveDialog();
                return Unit.INSTANCE;
            default:
                this.activity.finish();
                return Unit.INSTANCE;
        }
    }
}
