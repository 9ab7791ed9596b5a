/*
 * Finishes the held MainActivity each time it is invoked, as a Kotlin no-argument callback.
 */
package com.dortazo.recorderapp.ui.activity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class MainActivitySupplier implements Function0 {
    public final MainActivity activity;
    public final int index;

    public MainActivitySupplier(MainActivity activity, int index) {
        this.index = index;
        this.activity = activity;
    }

    @Override
    public final Object invoke() {
        this.activity.finish();
        // Returning Unit.INSTANCE meets the Function0 contract for Kotlin callers expecting Unit.
        return Unit.INSTANCE;
    }
}
