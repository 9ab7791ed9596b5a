/*
 * No-argument Kotlin callback for EffectSuccessActivity. It calls navigateAfterAd for id 0 and
 * finishAfterAd for any other id, and returns Unit.INSTANCE in both cases.
 */
package com.dortazo.recorderapp.ui.activity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Id 0 opens a new recording screen and every other id goes back home.
 */
public final class EffectSuccessFunction0Adapter implements Function0 {
    /**
     * Set at construction. Only 0 is tested, so ids 1 and 7 behave the same.
     */
    public final int id;
    public final EffectSuccessActivity activity;

    public EffectSuccessFunction0Adapter(EffectSuccessActivity effectSuccessActivity, int id) {
        this.id = id;
        this.activity = effectSuccessActivity;
    }

    @Override
    public final Object invoke() {
        switch (this.id) {
            case 0:
                this.activity.navigateAfterAd();
                return Unit.INSTANCE;
            default:
                this.activity.finishAfterAd();
                return Unit.INSTANCE;
        }
    }
}
