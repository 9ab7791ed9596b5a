/*
 * Kotlin one-argument function that sends an onboarding view click to one of two
 * OnboardActivity.Companion handlers, picked by the kind set at construction. Both branches return
 * Unit.INSTANCE, so Kotlin callers see a Unit-returning lambda.
 */
package com.dortazo.recorderapp.ui.activity.onboard;

import android.view.View;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class OnboardActivityFunction implements Function1 {
    public final int kind;
    public final OnboardActivity activity;

    public OnboardActivityFunction(OnboardActivity onboardActivity, int kind) {
        this.kind = kind;
        this.activity = onboardActivity;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object view) {
        // Kind 0 is start; any other value, not only 1, goes to onNextClick.
        switch (this.kind) {
            case 0:
                OnboardActivity.Companion.onStartClick(this.activity, (View) view);
                return Unit.INSTANCE;
            default:
                OnboardActivity.Companion.onNextClick(this.activity, (View) view);
                return Unit.INSTANCE;
        }
    }
}
