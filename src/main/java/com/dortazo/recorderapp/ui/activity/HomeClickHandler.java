/*
 * Forwards each click, with its view, to one of six static HomeActivity handlers, chosen by the
 * index fixed at construction.
 */
package com.dortazo.recorderapp.ui.activity;

import android.view.View;

public final class HomeClickHandler implements View.OnClickListener {
    public final HomeActivity activity;
    public final int index;

    public HomeClickHandler(HomeActivity activity, int index) {
        this.index = index;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // Indexes 0 to 4 map one to one. Every other value, including 5 and negatives, falls to
        // the voice changer handler.
        switch (this.index) {
            case 0 -> HomeActivity.onScanCodeClick(this.activity, view);
            case 1 -> HomeActivity.onHistoryClick(this.activity, view);
            case 2 -> HomeActivity.onSettingClick(this.activity, view);
            case 3 -> HomeActivity.onVoiceEffectClick(this.activity, view);
            case 4 -> HomeActivity.onTextToSpeechClick(this.activity, view);
            default -> HomeActivity.onVoiceChangerClick(this.activity, view);
        }
    }
}
