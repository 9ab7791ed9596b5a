/*
 * Runnable that, when run, passes the Activity and add-tag dialog binding captured at construction
 * to one of six DialogSaveFile keyboard routines, picked by kind. Nothing happens until run() is
 * called, so the binding must still be valid at that point, not just when the object is built.
 */
package com.dortazo.recorderapp.ui.dialog;

import android.app.Activity;

import com.dortazo.recorderapp.databinding.DialogAddTagBinding;

public final class DialogAddTagRunnable implements Runnable {
    public final Activity activity;
    public final DialogAddTagBinding binding;
    public final int kind;

    public DialogAddTagRunnable(Activity activity, DialogAddTagBinding dialogAddTagBinding, int kind) {
        this.kind = kind;
        this.activity = activity;
        this.binding = dialogAddTagBinding;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // Kinds 0 to 4 each map to one routine. 5 and every other value, negatives included, go to
        // showAddTagKeyboardLate.
        switch (this.kind) {
            case 0:
                DialogSaveFile.showAddTagKeyboardFirst(this.activity, this.binding);
                return;
            case 1:
                DialogSaveFile.showAddTagKeyboardAlt(this.activity, this.binding);
                return;
            case 2:
                DialogSaveFile.showAddTagKeyboard(this.activity, this.binding);
                return;
            case 3:
                DialogSaveFile.showAddTagKeyboardOnShow(this.activity, this.binding);
                return;
            case 4:
                DialogSaveFile.showAddTagKeyboardThird(this.activity, this.binding);
                return;
            default:
                DialogSaveFile.showAddTagKeyboardLate(this.activity, this.binding);
                return;
        }
    }
}
