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
        int i = this.index;
        MyRecordingActivity myRecordingActivity = this.activity;
        // Cases 0 to 5 each bind one control. Index 6 and any other value select all, so an
        // unexpected index selects everything instead of doing nothing.
        switch (i) {
            case 0 -> MyRecordingActivity.onTagClick(myRecordingActivity, view);
            case 1 -> MyRecordingActivity.onSearchOpenClick(myRecordingActivity, view);
            case 2 -> MyRecordingActivity.onSortClick(myRecordingActivity, view);
            case 3 -> MyRecordingActivity.onSearchBackClick(myRecordingActivity, view);
            case 4 -> MyRecordingActivity.onClearClick(myRecordingActivity, view);
            case 5 -> MyRecordingActivity.onDeleteClick(myRecordingActivity, view);
            default -> MyRecordingActivity.onSelectAllClick(myRecordingActivity, view);
        }
    }
}
