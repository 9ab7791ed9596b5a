/*
 * Performs one of twelve UI steps on the held MainActivity, picked by the construction index. This
 * lets a single Runnable class stand for many deferred actions.
 */
package com.dortazo.recorderapp.ui.activity;

public final class MainActivityTask implements Runnable {
    public final MainActivity activity;
    public final int index;

    public MainActivityTask(MainActivity activity, int index) {
        this.index = index;
        this.activity = activity;
    }

    @Override
    public final void run() {
        // Indexes 0 to 8 call MainActivity statics directly, and 9 and 10 call statics on
        // dialog-related classes. Any index from 11 up, or a negative one, runs the save reset.
        switch (this.index) {
            case 0 -> MainActivity.recreateWaveAndTime(this.activity);
            case 1 -> MainActivity.resetUiFromNotify(this.activity);
            case 2 -> MainActivity.pauseWaveAndSetPaused(this.activity);
            case 3 -> MainActivity.pauseRecordingView(this.activity);
            case 4 -> MainActivity.pauseWaveOnSaveDialog(this.activity);
            case 5 -> MainActivity.pauseWaveAnimation(this.activity);
            case 6 -> MainActivity.updateRecordControls(this.activity);
            case 7 -> MainActivity.dismissPermissionDialog(this.activity);
            case 8 -> MainActivity.resetUiAndView(this.activity);
            case 9 -> MainActivity$discardAudio$dialog$1.resetTimeText(this.activity);
            case 10 -> MainActivity$initAction$2$dialog$1.resetTimeTextOnConfirm(this.activity);
            default -> MainActivity$showDialogSave$3.resetUiOnSave(this.activity);
        }
    }
}
