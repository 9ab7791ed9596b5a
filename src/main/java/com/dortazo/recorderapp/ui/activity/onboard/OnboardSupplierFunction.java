/*
 * Kotlin no-argument function whose receiver type depends on kind. Kind 0 treats the receiver as a
 * WelcomeActivity and returns openHome's result; any other kind treats it as a
 * SerialDescriptorImpl and returns SerialDescriptorImpl.b's result.
 */
package com.dortazo.recorderapp.ui.activity.onboard;

import kotlin.jvm.functions.Function0;

import kotlinx.serialization.descriptors.SerialDescriptorImpl;

public final class OnboardSupplierFunction implements Function0 {
    public final int kind;
    public final Object receiver;

    public OnboardSupplierFunction(Object receiver, int kind) {
        this.kind = kind;
        this.receiver = receiver;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // If the receiver's type does not fit its kind, the cast throws ClassCastException.
        switch (this.kind) {
            case 0:
                return WelcomeActivity.openHome((WelcomeActivity) this.receiver);
            default:
                return SerialDescriptorImpl.b((SerialDescriptorImpl) this.receiver);
        }
    }
}
