/*
 * One-argument callback that casts its value to Boolean for id 0 or to Integer for any other id.
 * It then returns the result of the matching VoiceChangerActivity static handler.
 */
package com.dortazo.recorderapp.ui.activity;

import kotlin.jvm.functions.Function1;

public final class VoiceChangerFunction1Adapter implements Function1 {
    public final int id;
    public final VoiceChangerActivity activity;

    public VoiceChangerFunction1Adapter(VoiceChangerActivity voiceChangerActivity, int id) {
        this.id = id;
        this.activity = voiceChangerActivity;
    }

    @Override
    public final Object invoke(Object arg) {
        // The caller must choose the id to suit the value's type, because a Boolean passed with id
        // 1 fails the cast.
        switch (this.id) {
            case 0:
                return VoiceChangerActivity.onBooleanResult(this.activity, (Boolean) arg);
            default:
                return VoiceChangerActivity.onIntegerResult(this.activity, (Integer) arg);
        }
    }
}
