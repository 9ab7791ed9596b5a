/*
 * Click listener whose target is typed Object because it serves different kinds: SettingActivity
 * for id 0, ShareActivity for 1, a PopupWindow for 2, and VoiceChangerActivity for any other id.
 */
package com.dortazo.recorderapp.ui.activity;

import android.view.View;
import android.widget.PopupWindow;

public final class ObjectClickListener implements View.OnClickListener {
    public final int id;
    /**
     * The target's runtime type must match the id, or the cast in onClick throws
     * ClassCastException.
     */
    public final Object target;

    public ObjectClickListener(Object target, int id) {
        this.id = id;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (this.id) {
            case 0:
                SettingActivity.Companion.onViewClick((SettingActivity) this.target, view);
                return;
            case 1:
                ((ShareActivity) this.target).getOnBackPressedDispatcher().onBackPressed();
                return;
            case 2:
                ((PopupWindow) this.target).dismiss();
                return;
            default:
                ((VoiceChangerActivity) this.target).getOnBackPressedDispatcher().onBackPressed();
                return;
        }
    }
}
