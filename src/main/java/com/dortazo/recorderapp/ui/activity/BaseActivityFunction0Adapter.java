package com.dortazo.recorderapp.ui.activity;

import com.dortazo.recorderapp.ui.view.base.BaseActivity;

import kotlin.jvm.functions.Function0;

/**
 * The activity is stored as BaseActivity, and each id casts it to one concrete screen. A wrong
 * pairing throws ClassCastException when invoked, not when built.
 */
public final class BaseActivityFunction0Adapter implements Function0 {
    public final int id;
    public final BaseActivity activity;

    public BaseActivityFunction0Adapter(BaseActivity baseActivity, int i) {
        this.id = i;
        this.activity = baseActivity;
    }

    @Override
    public final Object invoke() {
        switch (this.id) {
            case 0:
                return AutoStartActivity$onCreate$3.handle((AutoStartActivity) this.activity);
            case 1:
                return CutAudioActivity$onCreate$1.handle((CutAudioActivity) this.activity);
            case 2:
                return MyRecordingActivity$onCreate$5.handle((MyRecordingActivity) this.activity);
            case 3:
                return PlayActivity$onCreate$1.handle((PlayActivity) this.activity);
            case 4:
                return SettingActivity$onCreate$2.handle((SettingActivity) this.activity);
            // Ids 5 and above, and negatives, land here and require a ShareActivity.
            default:
                return ShareActivity$onCreate$3.handle((ShareActivity) this.activity);
        }
    }
}
