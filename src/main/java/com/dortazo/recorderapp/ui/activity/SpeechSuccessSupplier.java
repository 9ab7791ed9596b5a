package com.dortazo.recorderapp.ui.activity;

import kotlin.jvm.functions.Function0;

public final class SpeechSuccessSupplier implements Function0 {
    public final SpeechSuccessActivity activity;
    public final int index;

    public SpeechSuccessSupplier(SpeechSuccessActivity activity, int index) {
        this.index = index;
        this.activity = activity;
    }

    @Override
    public final Object invoke() {
        int i = this.index;
        SpeechSuccessActivity speechSuccessActivity = this.activity;
        // Only index 0 opens speech-to-text; every other value, not just 1, takes the
        // finish-after-home-ad path.
        return i == 0
                ? SpeechSuccessActivity.openSpeechToTextAndFinish(speechSuccessActivity)
                : SpeechSuccessActivity.finishAfterHomeAd(speechSuccessActivity);
    }
}
