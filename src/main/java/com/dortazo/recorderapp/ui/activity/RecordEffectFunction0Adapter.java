package com.dortazo.recorderapp.ui.activity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * No-argument callback for RecordEffectActivity. Id 0 opens the voice effect screen, and every other
 * id finishes, as back does.
 */
public final class RecordEffectFunction0Adapter implements Function0 {
    public final int id;
    public final RecordEffectActivity activity;

    public RecordEffectFunction0Adapter(RecordEffectActivity recordEffectActivity, int id) {
        this.id = id;
        this.activity = recordEffectActivity;
    }

    @Override
    public final Object invoke() {
        switch (this.id) {
            case 0:
                this.activity.openVoiceEffectIfSaved();
                return Unit.INSTANCE;
            case 1:
                this.activity.finish();
                return Unit.INSTANCE;
            default:
                this.activity.finish();
                return Unit.INSTANCE;
        }
    }
}
