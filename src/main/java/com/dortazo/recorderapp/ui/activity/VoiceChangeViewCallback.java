/*
 * Casts its argument to View and passes it to the speak or continue handler of
 * VoiceChangeInputActivity, returning that handler's result.
 */
package com.dortazo.recorderapp.ui.activity;

import android.view.View;

import kotlin.jvm.functions.Function1;

public final class VoiceChangeViewCallback implements Function1 {
    public final VoiceChangeInputActivity activity;
    public final int index;

    public VoiceChangeViewCallback(VoiceChangeInputActivity activity, int index) {
        this.index = index;
        this.activity = activity;
    }

    @Override
    public final Object invoke(Object view) {
        // Only index 0 selects speak, and every other value selects continue.
        return switch (this.index) {
            case 0 -> VoiceChangeInputActivity.onSpeakClick(this.activity, (View) view);
            default -> VoiceChangeInputActivity.onContinueClick(this.activity, (View) view);
        };
    }
}
