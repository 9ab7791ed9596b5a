/*
 * Forwards an activity result to one of two static activity methods, chosen by the index given at
 * construction.
 */
package com.dortazo.recorderapp.ui.activity;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import com.dortazo.recorderapp.ui.view.base.BaseActivity;

public final class ActivityResultHandler implements ActivityResultCallback {
    public final BaseActivity activity;
    public final int index;

    public ActivityResultHandler(BaseActivity activity, int index) {
        this.index = index;
        this.activity = activity;
    }

    @Override
    public final void onActivityResult(Object result) {
        ActivityResult activityResult = (ActivityResult) result;
        // Any nonzero index takes the PlayActivity path, and only 0 reaches MyRecordingActivity.
        // The cast assumes the stored activity matches the index; a mismatch throws
        // ClassCastException.
        if (this.index != 0) {
            PlayActivity.onCutResult((PlayActivity) this.activity, activityResult);
        } else {
            MyRecordingActivity.onLauncherResult((MyRecordingActivity) this.activity, activityResult);
        }
    }
}
