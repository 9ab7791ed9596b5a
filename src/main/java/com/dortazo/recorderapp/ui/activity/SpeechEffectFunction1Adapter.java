/*
 * One-argument callback whose argument type depends on the id: id 0 expects a View for
 * SpeechEffectActivity.onSaveClick, and any other id expects an Integer for onEffectSelected.
 */
package com.dortazo.recorderapp.ui.activity;

import android.view.View;

import kotlin.jvm.functions.Function1;

public final class SpeechEffectFunction1Adapter implements Function1 {
    public final int id;
    public final SpeechEffectActivity activity;

    public SpeechEffectFunction1Adapter(SpeechEffectActivity speechEffectActivity, int id) {
        this.id = id;
        this.activity = speechEffectActivity;
    }

    @Override
    public final Object invoke(Object arg) {
        switch (this.id) {
            case 0:
                return SpeechEffectActivity.onSaveClick(this.activity, (View) arg);
            default:
                // Passing a View with a non-zero id throws ClassCastException here.
                return SpeechEffectActivity.onEffectSelected(this.activity, (Integer) arg);
        }
    }
}
