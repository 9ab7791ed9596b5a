/*
 * Runnable that holds an Activity and a save-effect dialog binding and, when run, hands both to
 * one of six DialogSaveFileEffect keyboard routines chosen by kind. The work happens at run time,
 * so the binding's views must still exist when it runs, not only when the Runnable is created.
 */
package com.dortazo.recorderapp.ui.dialog;

import android.app.Activity;

import com.dortazo.recorderapp.databinding.DialogSaveEffectBinding;

public final class DialogSaveEffectRunnable implements Runnable {
    public final Activity activity;
    public final DialogSaveEffectBinding binding;
    public final int kind;

    public DialogSaveEffectRunnable(Activity activity, DialogSaveEffectBinding dialogSaveEffectBinding, int kind) {
        this.kind = kind;
        this.activity = activity;
        this.binding = dialogSaveEffectBinding;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // Kinds 0 to 4 each pick one routine; 5 and any other value use showKeyboardDelayed3.
        switch (this.kind) {
            case 0:
                DialogSaveFileEffect.showKeyboardOnShow(this.activity, this.binding);
                return;
            case 1:
                DialogSaveFileEffect.showKeyboardAtSave(this.activity, this.binding);
                return;
            case 2:
                DialogSaveFileEffect.showKeyboardOnBind(this.activity, this.binding);
                return;
            case 3:
                DialogSaveFileEffect.showKeyboardDelayed1(this.activity, this.binding);
                return;
            case 4:
                DialogSaveFileEffect.showKeyboardDelayed2(this.activity, this.binding);
                return;
            default:
                DialogSaveFileEffect.showKeyboardDelayed3(this.activity, this.binding);
                return;
        }
    }
}
