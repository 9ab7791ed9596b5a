/*
 * Sends a View argument to RecordEffectActivity's static record, pause, stop or back click
 * handler, for id 0, 1, 2 or any other id, and returns the handler's result unchanged.
 */
package com.dortazo.recorderapp.ui.activity;

import android.view.View;

import kotlin.jvm.functions.Function1;

public final class RecordEffectFunction1Adapter implements Function1 {
    public final int id;
    public final RecordEffectActivity activity;

    public RecordEffectFunction1Adapter(RecordEffectActivity recordEffectActivity, int id) {
        this.id = id;
        this.activity = recordEffectActivity;
    }

    @Override
    public final Object invoke(Object view) {
        // Every branch casts the argument to View, so an argument of another type throws
        // ClassCastException.
        switch (this.id) {
            case 0:
                return RecordEffectActivity.onRecordClick(this.activity, (View) view);
            case 1:
                return RecordEffectActivity.onPauseClick(this.activity, (View) view);
            case 2:
                return RecordEffectActivity.onStopClick(this.activity, (View) view);
            default:
                return RecordEffectActivity.onBackClick(this.activity, (View) view);
        }
    }
}
