/*
 * One-argument callback for VoiceEffectActivity. Id 0 casts the value to Integer for
 * onDurationReady, any other id casts it to View for onSaveClicked, and both return Unit.INSTANCE.
 */
package com.dortazo.recorderapp.ui.activity;

import android.view.View;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class VoiceEffectFunction1Adapter implements Function1 {
    public final int id;
    public final VoiceEffectActivity activity;

    public VoiceEffectFunction1Adapter(VoiceEffectActivity voiceEffectActivity, int id) {
        this.id = id;
        this.activity = voiceEffectActivity;
    }

    @Override
    public final Object invoke(Object arg) {
        // The argument's type has to match the id, or the cast throws ClassCastException.
        switch (this.id) {
            case 0:
                this.activity.onDurationReady((Integer) arg);
                return Unit.INSTANCE;
            default:
                this.activity.onSaveClicked((View) arg);
                return Unit.INSTANCE;
        }
    }
}
