package com.dortazo.recorderapp.ui.activity;

import kotlin.jvm.functions.Function0;

/**
 * Id 0 opens home and every other id goes back. The chosen target's return value is passed back.
 */
public final class EffectSuccessFunction0Adapter implements Function0 {
    public final int id;
    public final EffectSuccessActivity activity;

    public EffectSuccessFunction0Adapter(EffectSuccessActivity effectSuccessActivity, int i) {
        this.id = i;
        this.activity = effectSuccessActivity;
    }

    @Override
    public final Object invoke() {
        switch (this.id) {
            case 0:
                return EffectSuccessActivity.openHome(this.activity);
            default:
                return EffectSuccessActivity.goBack(this.activity);
        }
    }
}
