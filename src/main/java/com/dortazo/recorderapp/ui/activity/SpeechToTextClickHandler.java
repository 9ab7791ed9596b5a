package com.dortazo.recorderapp.ui.activity;

import android.view.View;

public final class SpeechToTextClickHandler implements View.OnClickListener {
    public final SpeechToTextActivity activity;
    public final int index;

    public SpeechToTextClickHandler(SpeechToTextActivity activity, int index) {
        this.index = index;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        int i = this.index;
        SpeechToTextActivity speechToTextActivity = this.activity;
        // Index 3 and any unlisted value open the language popup. The index is final, so an
        // instance always routes to the same action.
        switch (i) {
            case 0 -> SpeechToTextActivity.onBackClick(speechToTextActivity, view);
            case 1 -> SpeechToTextActivity.clearInputText(speechToTextActivity, view);
            case 2 -> SpeechToTextActivity.onGenerateClick(speechToTextActivity, view);
            default -> SpeechToTextActivity.showLanguagePopup(speechToTextActivity, view);
        }
    }
}
