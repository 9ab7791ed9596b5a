package com.dortazo.recorderapp.ui.activity;

/**
 * Id 0 refreshes state, and every other value runs onPermissionGranted. Only two distinct
 * behaviours exist.
 */
public final class RecordEffectRunnable implements Runnable {
    public final int id;
    public final RecordEffectActivity activity;

    public RecordEffectRunnable(RecordEffectActivity recordEffectActivity, int i) {
        this.id = i;
        this.activity = recordEffectActivity;
    }

    @Override
    public final void run() {
        switch (this.id) {
            case 0:
                RecordEffectActivity.refreshState(this.activity);
                return;
            default:
                RecordEffectActivity.onPermissionGranted(this.activity);
                return;
        }
    }
}
