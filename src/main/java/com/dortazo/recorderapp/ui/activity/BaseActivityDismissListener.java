/*
 * Turns a dialog dismissal into an activity call. Id 0 hands the dismissed dialog to
 * CutAudioActivity.onNoAudioDialogDismiss, and any other id calls
 * PlayActivity.finishOnBackPressed, which does not receive the dialog.
 */
package com.dortazo.recorderapp.ui.activity;

import android.content.DialogInterface;

import com.dortazo.recorderapp.ui.view.base.BaseActivity;

public final class BaseActivityDismissListener implements DialogInterface.OnDismissListener {
    public final int id;
    public final BaseActivity activity;

    public BaseActivityDismissListener(BaseActivity baseActivity, int id) {
        this.id = id;
        this.activity = baseActivity;
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        // The cast follows the id, so the activity passed in must match it: a PlayActivity built
        // with id 0 fails with ClassCastException.
        switch (this.id) {
            case 0:
                ((CutAudioActivity) this.activity).onNoAudioDialogDismiss(dialogInterface);
                return;
            default:
                ((PlayActivity) this.activity).finishOnBackPressed();
                return;
        }
    }
}
