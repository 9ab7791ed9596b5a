/*
 * Groups eleven deferred CutAudioActivity steps in one Runnable type, chosen by id. Ids 6 and 7
 * show and remove the audio loading progress, 0 and 8 call the load handlers, and 3, 9 and 10 call
 * the save handlers. Ids 1, 2, 4 and 5 call closeScreen, updateMusicInfo, releaseResources and
 * onPlayerReady.
 */
package com.dortazo.recorderapp.ui.activity;

public final class CutAudioRunnable implements Runnable {
    public final int id;
    public final CutAudioActivity activity;

    public CutAudioRunnable(CutAudioActivity cutAudioActivity, int id) {
        this.id = id;
        this.activity = cutAudioActivity;
    }

    @Override
    public final void run() {
        // Every id above 9 falls to the default and calls
        // CutAudioActivity$saveAudio$3$1.onSaveFinished, so a new step needs its own case before
        // the default.
        switch (this.id) {
            case 0:
                CutAudioActivity$loadFromFile$2.onLoaded(this.activity);
                return;
            case 1:
                CutAudioActivity.closeScreen(this.activity);
                return;
            case 2:
                CutAudioActivity.updateMusicInfo(this.activity);
                return;
            case 3:
                CutAudioActivity.onSaveStarted(this.activity);
                return;
            case 4:
                CutAudioActivity.releaseResources(this.activity);
                return;
            case 5:
                CutAudioActivity.onPlayerReady(this.activity);
                return;
            case 6:
                CutAudioActivity$loadFromFile$1.showProgressLoadingAudio(this.activity);
                return;
            case 7:
                CutAudioActivity$loadFromFile$1.removeProgressLoadingAudio(this.activity);
                return;
            case 8:
                CutAudioActivity$loadFromFile$2$1.onLoadFinished(this.activity);
                return;
            case 9:
                CutAudioActivity$saveAudio$2$1.onSaveFinished(this.activity);
                return;
            default:
                CutAudioActivity$saveAudio$3$1.onSaveFinished(this.activity);
                return;
        }
    }
}
