package com.dortazo.recorderapp.ui.activity;

import kotlin.jvm.functions.Function0;

/**
 * Id 0 confirms saving, and any other id runs the back-press handler registered in onCreate.
 */
public final class SpeechEffectFunction0Adapter implements Function0 {
    public final int id;
    public final SpeechEffectActivity activity;

    public SpeechEffectFunction0Adapter(SpeechEffectActivity speechEffectActivity, int i) {
        this.id = i;
        this.activity = speechEffectActivity;
    }

    @Override
    public final Object invoke() {
        switch (this.id) {
            case 0:
                return SpeechEffectActivity.onConfirmSave(this.activity);
            default:
                return SpeechEffectActivity$onCreate$2$handleOnBackPressed$1.handle(this.activity);
        }
    }
}
