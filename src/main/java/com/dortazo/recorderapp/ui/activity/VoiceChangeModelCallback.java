package com.dortazo.recorderapp.ui.activity;

import com.k2fsa.sherpa.onnx.OfflineTts;
import com.dortazo.recorderapp.ui.dialog.DialogLoadingVoice;

import kotlin.jvm.functions.Function1;

public final class VoiceChangeModelCallback implements Function1 {
    public final VoiceChangeInputActivity activity;
    public final int index;
    public final Object payload;

    public VoiceChangeModelCallback(VoiceChangeInputActivity activity, Object payload, int index) {
        this.index = index;
        this.activity = activity;
        this.payload = payload;
    }

    @Override
    public final Object invoke(Object arg) {
        int i = this.index;
        VoiceChangeInputActivity voiceChangeInputActivity = this.activity;
        Object obj = this.payload;
        // The payload type depends on the index: 0 pairs a DialogLoadingVoice with a Boolean
        // argument, and any other index pairs a String with an OfflineTts. Mismatches throw
        // ClassCastException.
        return i == 0
                ? VoiceChangeInputActivity.onInitSuccess(voiceChangeInputActivity, (DialogLoadingVoice) obj, (Boolean) arg)
                : VoiceChangeInputActivity.onTtsReady(voiceChangeInputActivity, (String) obj, (OfflineTts) arg);
    }
}
