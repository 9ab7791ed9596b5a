/*
 * Hands a list result to MainActivity through one of two handlers chosen by index. It returns
 * Unit, as a Kotlin one-argument function type expects.
 */
package com.dortazo.recorderapp.ui.activity;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class MainActivityListCallback implements Function1 {
    public final MainActivity activity;
    public final int index;

    public MainActivityListCallback(MainActivity activity, int index) {
        this.index = index;
        this.activity = activity;
    }

    @Override
    public final Object invoke(Object list) {
        // Index 0 accepts any List. Every other index casts to ArrayList, so a different List
        // implementation there throws ClassCastException.
        if (this.index == 0) {
            this.activity.onFileAudioListChanged(this.activity, (List) list);
        } else {
            this.activity.onRecordFilesLoaded(this.activity, (ArrayList) list);
        }
        return Unit.INSTANCE;
    }
}
