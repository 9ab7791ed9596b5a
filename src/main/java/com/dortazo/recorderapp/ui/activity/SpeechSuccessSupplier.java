/*
 * Runs one of two SpeechSuccessActivity follow-ups and returns whatever that method returns.
 */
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
        // Only index 0 takes the speech-to-text path. Every other value takes the home-ad finish
        // path.
        return this.index == 0
                ? SpeechSuccessActivity.openSpeechToTextAndFinish(this.activity)
                : SpeechSuccessActivity.finishAfterHomeAd(this.activity);
    }
}
