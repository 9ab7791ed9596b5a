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
        int i = this.index;
        VoiceChangedSuccessfullyActivity voiceChangedSuccessfullyActivity = this.activity;
        // Index 0 finishes after the ad, and any other value goes home after the ad. Both results
        // are returned to the caller unchanged.
        return i == 0
                ? VoiceChangedSuccessfullyActivity.finishAfterAd(voiceChangedSuccessfullyActivity)
                : VoiceChangedSuccessfullyActivity$onCreate$3.goHomeAfterAd(voiceChangedSuccessfullyActivity);
    }
}
