/*
 * Runs one of two post-ad steps for VoiceChangedSuccessfullyActivity and returns that step's
 * result.
 */
package com.dortazo.recorderapp.ui.activity;

import kotlin.jvm.functions.Function0;

public final class VoiceChangedSuccessSupplier implements Function0 {
    public final VoiceChangedSuccessfullyActivity activity;
    public final int index;

    public VoiceChangedSuccessSupplier(VoiceChangedSuccessfullyActivity activity, int index) {
        this.index = index;
        this.activity = activity;
    }

    @Override
    public final Object invoke() {
        // Index 0 calls the activity's own static method. Any other value calls the go-home static
        // held on a separate class.
        return this.index == 0
                ? VoiceChangedSuccessfullyActivity.finishAfterAd(this.activity)
                : VoiceChangedSuccessfullyActivity$onCreate$3.goHomeAfterAd(this.activity);
    }
}
