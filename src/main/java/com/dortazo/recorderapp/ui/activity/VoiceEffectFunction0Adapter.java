package com.dortazo.recorderapp.ui.activity;

import kotlin.jvm.functions.Function0;

/**
 * Id 0 confirms saving, and any other id runs the back-press handler registered in onCreate.
 */
public final class VoiceEffectFunction0Adapter implements Function0 {
    public final int id;
    public final VoiceEffectActivity activity;

    public VoiceEffectFunction0Adapter(VoiceEffectActivity voiceEffectActivity, int i) {
        this.id = i;
        this.activity = voiceEffectActivity;
    }

    @Override
    public final Object invoke() {
        switch (this.id) {
            case 0:
                return VoiceEffectActivity.onConfirmSave(this.activity);
            default:
                return VoiceEffectActivity$onCreate$2$handleOnBackPressed$1.handle(this.activity);
        }
    }
}
