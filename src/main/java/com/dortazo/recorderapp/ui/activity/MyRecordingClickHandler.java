/*
 * Forwards each click, with its view, to one of seven static MyRecordingActivity handlers selected
 * by the construction index.
 */
package com.dortazo.recorderapp.ui.activity;

import android.view.View;

public final class MyRecordingClickHandler implements View.OnClickListener {
    public final MyRecordingActivity activity;
    public final int index;

    public MyRecordingClickHandler(MyRecordingActivity activity, int index) {
        this.index = index;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // Indexes 0 to 5 map one to one. Select-all is the fallback, so index 6 and any unmatched
        // value reach it.
        switch (this.index) {
            case 0 -> MyRecordingActivity.onTagClick(this.activity, view);
            case 1 -> MyRecordingActivity.onSearchOpenClick(this.activity, view);
            case 2 -> MyRecordingActivity.onSortClick(this.activity, view);
            case 3 -> MyRecordingActivity.onSearchBackClick(this.activity, view);
            case 4 -> MyRecordingActivity.onClearClick(this.activity, view);
            case 5 -> MyRecordingActivity.onDeleteClick(this.activity, view);
            default -> MyRecordingActivity.onSelectAllClick(this.activity, view);
        }
    }
}
