package com.dortazo.recorderapp.ui.activity;

import kotlin.jvm.functions.Function0;

/**
 * No-argument callback for RecordEffectActivity. Ids 0 and 1 pick the first two targets, and every
 * other id runs the back-press handler.
 */
public final class RecordEffectFunction0Adapter implements Function0 {
    public final int id;
    public final RecordEffectActivity activity;

    public RecordEffectFunction0Adapter(RecordEffectActivity recordEffectActivity, int i) {
        this.id = i;
        this.activity = recordEffectActivity;
    }

    @Override
    public final Object invoke() {
        switch (this.id) {
            case 0:
                return RecordEffectActivity.openVoiceEffect(this.activity);
            case 1:
                return RecordEffectActivity$onCreate$5.handle(this.activity);
            default:
                return RecordEffectActivity$onCreate$5$handleOnBackPressed$2.handle(this.activity);
        }
    }
}
