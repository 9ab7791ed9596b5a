/*
 * Observer that hands each FileModel it receives to one of four screens, chosen by id: 0
 * EffectSuccessActivity, 1 ShareActivity, 2 SpeechSuccessActivity, and any other id
 * VoiceChangedSuccessfullyActivity.onMusicLoaded.
 */
package com.dortazo.recorderapp.ui.activity;

import androidx.lifecycle.Observer;

import com.dortazo.recorderapp.data.model.FileModel;
import com.dortazo.recorderapp.ui.view.base.BaseActivity;

public final class BaseActivityObserver implements Observer {
    public final int id;
    public final BaseActivity activity;

    public BaseActivityObserver(BaseActivity baseActivity, int id) {
        this.id = id;
        this.activity = baseActivity;
    }

    @Override
    public final void onChanged(Object fileModel) {
        switch (this.id) {
            case 0:
                ((EffectSuccessActivity) this.activity).setMusic((FileModel) fileModel);
                return;
            case 1:
                ((ShareActivity) this.activity).setMusic((FileModel) fileModel);
                return;
            case 2:
                ((SpeechSuccessActivity) this.activity).setMusic((FileModel) fileModel);
                return;
            default:
                ((VoiceChangedSuccessfullyActivity) this.activity).onMusicLoaded((FileModel) fileModel);
                return;
        }
    }
}
