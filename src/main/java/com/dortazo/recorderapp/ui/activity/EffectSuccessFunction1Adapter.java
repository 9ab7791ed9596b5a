/*
 * Takes the clicked View as its one argument and sends it to EffectSuccessActivity's static share,
 * play or home click handler, for id 0, id 1 or any other id. It returns that handler's result.
 */
package com.dortazo.recorderapp.ui.activity;

import android.view.View;

import kotlin.jvm.functions.Function1;

public final class EffectSuccessFunction1Adapter implements Function1 {
    public final int id;
    public final EffectSuccessActivity activity;

    public EffectSuccessFunction1Adapter(EffectSuccessActivity effectSuccessActivity, int id) {
        this.id = id;
        this.activity = effectSuccessActivity;
    }

    @Override
    public final Object invoke(Object view) {
        switch (this.id) {
            case 0:
                return EffectSuccessActivity.onShareClick(this.activity, (View) view);
            case 1:
                return EffectSuccessActivity.onPlayClick(this.activity, (View) view);
            default:
                return EffectSuccessActivity.onHomeClick(this.activity, (View) view);
        }
    }
}
