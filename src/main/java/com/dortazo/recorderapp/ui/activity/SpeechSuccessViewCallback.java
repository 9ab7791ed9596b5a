package com.dortazo.recorderapp.ui.activity;

import android.view.View;

import kotlin.jvm.functions.Function1;

public final class SpeechSuccessViewCallback implements Function1 {
    public final SpeechSuccessActivity activity;
    public final int index;

    public SpeechSuccessViewCallback(SpeechSuccessActivity activity, int index) {
        this.index = index;
        this.activity = activity;
    }

    @Override
    public final Object invoke(Object view) {
        int i = this.index;
        SpeechSuccessActivity speechSuccessActivity = this.activity;
        // Every branch casts the argument to View, so anything else throws ClassCastException. Any
        // index beyond 1 resolves to share.
        return switch (i) {
            case 0 -> SpeechSuccessActivity.onHomeClick(speechSuccessActivity, (View) view);
            case 1 -> SpeechSuccessActivity.onNewRecordClick(speechSuccessActivity, (View) view);
            default -> SpeechSuccessActivity.onShareClick(speechSuccessActivity, (View) view);
        };
    }
}
