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
        int i = this.index;
        MainActivity mainActivity = this.activity;
        // Indexes 0 to 10 map to fixed actions, and any other value runs the save-dialog UI reset.
        // The index passed at construction must match these positions, so renumbering a case
        // changes which action callers trigger.
        switch (i) {
            case 0 -> MainActivity.recreateWaveAndTime(mainActivity);
            case 1 -> MainActivity.resetUiFromNotify(mainActivity);
            case 2 -> MainActivity.pauseWaveAndSetPaused(mainActivity);
            case 3 -> MainActivity.pauseRecordingView(mainActivity);
            case 4 -> MainActivity.pauseWaveOnSaveDialog(mainActivity);
            case 5 -> MainActivity.pauseWaveAnimation(mainActivity);
            case 6 -> MainActivity.updateRecordControls(mainActivity);
            case 7 -> MainActivity.dismissPermissionDialog(mainActivity);
            case 8 -> MainActivity.resetUiAndView(mainActivity);
            case 9 -> MainActivity$discardAudio$dialog$1.resetTimeText(mainActivity);
            case 10 -> MainActivity$initAction$2$dialog$1.resetTimeTextOnConfirm(mainActivity);
            default -> MainActivity$showDialogSave$3.resetUiOnSave(mainActivity);
        }
    }
}
