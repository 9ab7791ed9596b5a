/*
 * Passes each value emitted to this lifecycle Observer on to one of two MyRecordingActivity
 * handlers, chosen by index.
 */
package com.dortazo.recorderapp.ui.activity;

import androidx.lifecycle.Observer;

import com.dortazo.recorderapp.data.model.FileAudioModel;

import java.util.ArrayList;

public final class MyRecordingObserver implements Observer {
    public final MyRecordingActivity activity;
    public final int index;

    public MyRecordingObserver(MyRecordingActivity activity, int index) {
        this.index = index;
        this.activity = activity;
    }

    @Override
    public final void onChanged(Object value) {
        // Index 0 expects an ArrayList, and any other index casts to FileAudioModel. The index
        // must therefore match the type the observed source emits, or the cast throws.
        switch (this.index) {
            case 0 -> MyRecordingActivity.onMusicListChanged(this.activity, (ArrayList) value);
            default -> MyRecordingActivity.onSaveFileModel(this.activity, (FileAudioModel) value);
        }
    }
}
