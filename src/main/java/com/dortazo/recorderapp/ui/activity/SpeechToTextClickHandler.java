/*
 * Dispatches a click, with its view, to one of four static SpeechToTextActivity handlers by the
 * index fixed at construction.
 */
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
        // Indexes 0 to 2 are matched, so 3 and any other value open the language popup.
        switch (this.index) {
            case 0 -> SpeechToTextActivity.onBackClick(this.activity, view);
            case 1 -> SpeechToTextActivity.clearInputText(this.activity, view);
            case 2 -> SpeechToTextActivity.onGenerateClick(this.activity, view);
            default -> SpeechToTextActivity.showLanguagePopup(this.activity, view);
        }
    }
}
