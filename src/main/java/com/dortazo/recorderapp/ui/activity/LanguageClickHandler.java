/*
 * Forwards a click to one of three handlers on LanguageActivity's companion object, selected by
 * the constructor index.
 */
package com.dortazo.recorderapp.ui.activity;

import android.view.View;

public final class LanguageClickHandler implements View.OnClickListener {
    public final LanguageActivity activity;
    public final int index;

    public LanguageClickHandler(LanguageActivity activity, int index) {
        this.index = index;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // Only 0 and 1 are matched explicitly, so any other index runs the back handler.
        switch (this.index) {
            case 0 -> LanguageActivity.Companion.onResumeGuideClick(this.activity, view);
            case 1 -> LanguageActivity.Companion.onCreateApplyClick(this.activity, view);
            default -> LanguageActivity.Companion.onCreateBackClick(this.activity, view);
        }
    }
}
