package com.dortazo.recorderapp.ui.activity;

import android.view.View;
import android.widget.PopupWindow;

/**
 * The required type of target depends on id: 0 SettingActivity, 1 ShareActivity, 2 PopupWindow,
 * otherwise VoiceChangerActivity. A mismatch throws on click.
 */
public final class ObjectClickListener implements View.OnClickListener {
    public final int id;
    public final Object target;

    public ObjectClickListener(Object obj, int i) {
        this.id = i;
        this.target = obj;
    }

    @Override
    public final void onClick(View view) {
        switch (this.id) {
            case 0:
                SettingActivity.onViewClick((SettingActivity) this.target, view);
                return;
            case 1:
                ShareActivity.onViewClick((ShareActivity) this.target, view);
                return;
            case 2:
                SpeechToTextActivity.dismissPopup((PopupWindow) this.target, view);
                return;
            default:
                VoiceChangerActivity.onViewClick((VoiceChangerActivity) this.target, view);
                return;
        }
    }
}
