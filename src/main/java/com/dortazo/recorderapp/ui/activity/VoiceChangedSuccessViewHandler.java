/*
 * Takes a clicked View and forwards it to one of four VoiceChangedSuccessfullyActivity handlers,
 * returning the handler's result to the Kotlin caller.
 */
package com.dortazo.recorderapp.ui.activity;

import android.view.View;

import kotlin.jvm.functions.Function1;

public final class VoiceChangedSuccessViewHandler implements Function1 {
    public final VoiceChangedSuccessfullyActivity activity;
    public final int index;

    public VoiceChangedSuccessViewHandler(VoiceChangedSuccessfullyActivity activity, int index) {
        this.index = index;
        this.activity = activity;
    }

    @Override
    public final Object invoke(Object view) {
        // Indexes 0 to 2 are matched, so 3 and any other value, including negatives, reach the
        // share handler. The argument must be a View, or the cast throws.
        return switch (this.index) {
            case 0 -> VoiceChangedSuccessfullyActivity.onBackClick(this.activity, (View) view);
            case 1 -> VoiceChangedSuccessfullyActivity.onNewRecordClick(this.activity, (View) view);
            case 2 -> VoiceChangedSuccessfullyActivity.onSaveClick(this.activity, (View) view);
            default -> VoiceChangedSuccessfullyActivity.onShareClick(this.activity, (View) view);
        };
    }
}
