/*
 * Groups eight deferred PlayActivity steps in one Runnable, chosen by id. Ids 0 and 7 call
 * load-finished handlers, and 4, 5 and 6 hide, show and dismiss the progress bar through
 * PlayActivity$loadFromFile$1. Ids 1, 2 and 3 refresh the views, stop the progress updater and
 * update the play button.
 */
package com.dortazo.recorderapp.ui.activity;

public final class PlayRunnable implements Runnable {
    public final int id;
    public final PlayActivity activity;

    public PlayRunnable(PlayActivity playActivity, int id) {
        this.id = id;
        this.activity = playActivity;
    }

    @Override
    public final void run() {
        // Every id above 6, not only 7, runs PlayActivity$loadFromFile$2$1.onLoadFinished.
        switch (this.id) {
            case 0:
                PlayActivity$loadFromFile$2.onLoaded(this.activity);
                return;
            case 1:
                PlayActivity.refreshViews(this.activity);
                return;
            case 2:
                PlayActivity.stopProgressUpdater(this.activity);
                return;
            case 3:
                PlayActivity.updatePlayButton(this.activity);
                return;
            case 4:
                PlayActivity$loadFromFile$1.hideProgressBar(this.activity);
                return;
            case 5:
                PlayActivity$loadFromFile$1.showProgressBar(this.activity);
                return;
            case 6:
                PlayActivity$loadFromFile$1.dismissProgressBar(this.activity);
                return;
            default:
                PlayActivity$loadFromFile$2$1.onLoadFinished(this.activity);
                return;
        }
    }
}
