/*
 * Receives a clicked View and forwards it to one of three SpeechSuccessActivity handlers, handing
 * the handler's result back to the Kotlin caller.
 */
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
        // Indexes 0 and 1 are explicit, and every other index runs the share handler. The argument
        // must be a View, or the cast throws.
        return switch (this.index) {
            case 0 -> SpeechSuccessActivity.onHomeClick(this.activity, (View) view);
            case 1 -> SpeechSuccessActivity.onNewRecordClick(this.activity, (View) view);
            default -> SpeechSuccessActivity.onShareClick(this.activity, (View) view);
        };
    }
}
