/*
 * Click listener for one tag row in PopupTagAdapter. It holds the row's TagModel and, on click,
 * passes it to the adapter's callback: kind 0 selects the tag and any other kind deletes it.
 */
package com.dortazo.recorderapp.ui.adapter;

import android.view.View;

import com.dortazo.recorderapp.data.model.TagModel;

public final class PopupTagClickListener implements View.OnClickListener {
    public final int kind;
    public final PopupTagAdapter adapter;
    public final TagModel model;

    public PopupTagClickListener(PopupTagAdapter popupTagAdapter, TagModel tagModel, int kind) {
        this.kind = kind;
        this.adapter = popupTagAdapter;
        this.model = tagModel;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                // getCallback is read when the click happens, not stored here, so whichever
                // callback the adapter holds at that moment receives the tag.
                this.adapter.getCallback().selectTag(this.model);
                return;
            default:
                this.adapter.getCallback().deleteTag(this.model);
                return;
        }
    }
}
