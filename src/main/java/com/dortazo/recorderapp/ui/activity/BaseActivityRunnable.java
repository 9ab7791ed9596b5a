/*
 * Defers one step on a BaseActivity until run is called. Id 0 calls
 * AutoStartActivity$onResume$1.handle, ids 1 and 2 refresh the HomeActivity and
 * VoiceChangeInputActivity views, and any other id refreshes VoiceChangedSuccessfullyActivity.
 */
package com.dortazo.recorderapp.ui.activity;

import com.dortazo.recorderapp.ui.view.base.BaseActivity;

public final class BaseActivityRunnable implements Runnable {
    public final int id;
    public final BaseActivity activity;

    /**
     * The constructor only stores the target, so the activity must still match the id's cast when
     * run is called later.
     */
    public BaseActivityRunnable(BaseActivity baseActivity, int id) {
        this.id = id;
        this.activity = baseActivity;
    }

    @Override
    public final void run() {
        switch (this.id) {
            case 0:
                AutoStartActivity$onResume$1.handle((AutoStartActivity) this.activity);
                return;
            case 1:
                HomeActivity.refreshViews((HomeActivity) this.activity);
                return;
            case 2:
                VoiceChangeInputActivity.refreshViews((VoiceChangeInputActivity) this.activity);
                return;
            default:
                VoiceChangedSuccessfullyActivity.refreshViews((VoiceChangedSuccessfullyActivity) this.activity);
                return;
        }
    }
}
