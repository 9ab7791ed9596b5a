/*
 * Carries one double to a progress method on CutAudioActivity or PlayActivity, so the update can
 * be posted as a Runnable. Ids 0, 1 and 2 feed percent, trim and cut progress on CutAudioActivity,
 * and any other id feeds PlayActivity.updateFractionProgress.
 */
package com.dortazo.recorderapp.ui.activity;

import com.dortazo.recorderapp.ui.view.base.BaseActivity;

public final class BaseActivityDoubleRunnable implements Runnable {
    public final int id;
    public final BaseActivity activity;
    /**
     * Set at construction and passed unchanged on every run. For example, new
     * BaseActivityDoubleRunnable(activity, 0.25, 2) calls updateCutProgress(0.25).
     */
    public final double value;

    /**
     * Arguments come in the order activity, value, id; the other constructor takes the value first
     * and fixes the id.
     */
    public BaseActivityDoubleRunnable(BaseActivity baseActivity, double value, int id) {
        this.id = id;
        this.activity = baseActivity;
        this.value = value;
    }

    @Override
    public final void run() {
        switch (this.id) {
            case 0:
                ((CutAudioActivity) this.activity).updateProgressPercent(this.value);
                return;
            case 1:
                ((CutAudioActivity) this.activity).updateTrimProgress(this.value);
                return;
            case 2:
                ((CutAudioActivity) this.activity).updateCutProgress(this.value);
                return;
            default:
                ((PlayActivity) this.activity).updateFractionProgress(this.value);
                return;
        }
    }

    /**
     * Always uses id 1, so it reaches the trim progress update.
     */
    public BaseActivityDoubleRunnable(double value, CutAudioActivity cutAudioActivity) {
        this.id = 1;
        this.value = value;
        this.activity = cutAudioActivity;
    }
}
