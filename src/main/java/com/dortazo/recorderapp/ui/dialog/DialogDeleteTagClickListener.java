package com.dortazo.recorderapp.ui.dialog;

import android.view.View;

/**
 * Kind 0 confirms deleting the tag. Any other value dismisses, so a mistyped kind never reaches
 * confirmCallback.
 */
public final class DialogDeleteTagClickListener implements View.OnClickListener {
    public final int kind;
    public final DialogDeleteTag dialog;

    public DialogDeleteTagClickListener(DialogDeleteTag dialogDeleteTag, int kind) {
        this.kind = kind;
        this.dialog = dialogDeleteTag;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                this.dialog.confirmCallback();
                return;
            default:
                this.dialog.dismissAllowingStateLoss();
                return;
        }
    }
}
