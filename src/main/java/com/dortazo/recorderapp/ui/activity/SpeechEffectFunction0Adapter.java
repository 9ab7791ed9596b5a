/*
 * Lets Kotlin code trigger SpeechEffectActivity actions with no argument. The result is always
 * Unit.INSTANCE, so callers get nothing back from the action itself.
 */
package com.dortazo.recorderapp.ui.activity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Id 0 opens the save dialog, and any other id finishes, as back does.
 */
public final class SpeechEffectFunction0Adapter implements Function0 {
    public final int id;
    public final SpeechEffectActivity activity;

    /**
     * The id is stored once, and the callback holds the activity reference for as long as the
     * callback itself is kept.
     */
    public SpeechEffectFunction0Adapter(SpeechEffectActivity speechEffectActivity, int id) {
        this.id = id;
        this.activity = speechEffectActivity;
    }

    @Override
    public final Object invoke() {
        switch (this.id) {
            case 0:
                this.activity.dialogSaveRecord();
                return Unit.INSTANCE;
            default:
                this.activity.finish();
                return Unit.INSTANCE;
        }
    }
}
