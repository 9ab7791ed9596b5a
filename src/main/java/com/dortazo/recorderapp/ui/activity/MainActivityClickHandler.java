/*
 * Calls one of four MainActivity instance methods according to the index fixed when the listener
 * was built.
 */
package com.dortazo.recorderapp.ui.activity;

import android.view.View;

public final class MainActivityClickHandler implements View.OnClickListener {
    public final MainActivity activity;
    public final int index;

    public MainActivityClickHandler(MainActivity activity, int index) {
        this.index = index;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (this.index) {
            case 0 -> this.activity.onRecordButtonClick(view);
            case 1 -> this.activity.onDiscardButtonClick(view);
            case 2 -> this.activity.onSaveButtonClick(view);
            // The fallback passes the activity rather than the clicked view. It is reached by any
            // index above 2 or below 0.
            default -> this.activity.onBackButtonClick(this.activity);
        }
    }
}
