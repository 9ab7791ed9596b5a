/*
 * Routes a click to one of two AutoStartActivity actions, chosen by the id fixed at construction:
 * id 0 opens the auto-start settings, and any other id goes through the back-press dispatcher.
 */
package com.dortazo.recorderapp.ui.activity;

import android.view.View;

public final class AutoStartClickListener implements View.OnClickListener {
    public final int id;
    public final AutoStartActivity activity;

    public AutoStartClickListener(AutoStartActivity autoStartActivity, int id) {
        this.id = id;
        this.activity = autoStartActivity;
    }

    @Override
    public final void onClick(View view) {
        switch (this.id) {
            case 0:
                this.activity.openAutoStartSettings();
                return;
            default:
                this.activity.getOnBackPressedDispatcher().onBackPressed();
                return;
        }
    }
}
