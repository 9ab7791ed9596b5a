/*
 * Dismiss listener shared across several dialogs. It holds its target as Object and casts it by
 * kind when the dialog closes. Kinds 0 to 6 treat the target as an Activity and call one dialog's
 * navigation-bar or close routine. Every other kind treats it as a NativeAdPresenter and calls
 * NativeAdPresenter.b.
 */
package com.dortazo.recorderapp.ui.dialog;

import android.app.Activity;
import android.content.DialogInterface;

import com.vungle.ads.internal.presenter.NativeAdPresenter;

public final class DialogDismissListener implements DialogInterface.OnDismissListener {
    public final int kind;
    public final Object target;

    /**
     * The caller must pass a target whose class fits the kind. Nothing checks this until dismiss
     * time, when a wrong pairing throws ClassCastException.
     */
    public DialogDismissListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override // android.content.DialogInterface.OnDismissListener
    public final void onDismiss(DialogInterface dialogInterface) {
        // For example, kind 4 with an Activity calls DialogSaveFile.onSaveRecordDismissNavBar,
        // while kind 7 or -1 needs a NativeAdPresenter.
        switch (this.kind) {
            case 0:
                DialogDetail.hideNavigationOnDismiss((Activity) this.target, dialogInterface);
                return;
            case 1:
                DialogExit.onDismissed((Activity) this.target, dialogInterface);
                return;
            case 2:
                DialogPermissionBattery.onDismissed((Activity) this.target, dialogInterface);
                return;
            case 3:
                DialogReset.onDismissHideNavBar((Activity) this.target, dialogInterface);
                return;
            case 4:
                DialogSaveFile.onSaveRecordDismissNavBar((Activity) this.target, dialogInterface);
                return;
            case 5:
                DialogSaveFile.onAddTagDismissNavBar((Activity) this.target, dialogInterface);
                return;
            case 6:
                DialogSaveFileEffect.onDialogDismissHideNavBar((Activity) this.target, dialogInterface);
                return;
            default:
                NativeAdPresenter.b((NativeAdPresenter) this.target, dialogInterface);
                return;
        }
    }
}
