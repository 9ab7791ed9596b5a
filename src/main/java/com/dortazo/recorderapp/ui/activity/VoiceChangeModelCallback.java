/*
 * Carries an extra payload alongside the activity and passes both, with the callback argument, to
 * one of two VoiceChangeInputActivity methods.
 */
package com.dortazo.recorderapp.ui.activity;

import com.k2fsa.sherpa.onnx.OfflineTts;
import com.dortazo.recorderapp.ui.dialog.DialogLoadingVoice;

import kotlin.jvm.functions.Function1;

public final class VoiceChangeModelCallback implements Function1 {
    public final VoiceChangeInputActivity activity;
    public final int index;
    /**
     * Its expected type depends on index: a DialogLoadingVoice for 0, a String otherwise.
     */
    public final Object payload;

    public VoiceChangeModelCallback(VoiceChangeInputActivity activity, Object payload, int index) {
        this.index = index;
        this.activity = activity;
        this.payload = payload;
    }

    @Override
    public final Object invoke(Object arg) {
        // For index 0 the argument is a Boolean; otherwise it is a sherpa-onnx OfflineTts. Any
        // mismatch between index and types throws ClassCastException.
        return this.index == 0
                ? VoiceChangeInputActivity.onInitSuccess(this.activity, (DialogLoadingVoice) this.payload, (Boolean) arg)
                : VoiceChangeInputActivity.onTtsReady(this.activity, (String) this.payload, (OfflineTts) arg);
    }
}
