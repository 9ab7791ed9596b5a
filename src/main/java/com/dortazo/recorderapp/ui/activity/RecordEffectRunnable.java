package com.dortazo.recorderapp.ui.activity;

/**
 * Id 0 hides the record view, and every other value dismisses the permission dialog. Only two
 * distinct behaviours exist.
 */
public final class RecordEffectRunnable implements Runnable {
    public final int id;
    public final RecordEffectActivity activity;

    public RecordEffectRunnable(RecordEffectActivity recordEffectActivity, int id) {
        this.id = id;
        this.activity = recordEffectActivity;
    }

    @Override
    public final void run() {
        switch (this.id) {
            case 0:
                this.activity.hideRecordView();
                return;
            default:
                this.activity.dismissPermissionDialog();
                return;
        }
    }
}
