/*
 * Runnable that keeps an Activity and a save-record dialog binding and, when run, gives both to
 * one of six DialogSaveFile keyboard routines chosen by kind. The calls happen only when run() is
 * invoked, so the binding must still refer to live views at that point.
 */
package com.dortazo.recorderapp.ui.dialog;

import android.app.Activity;

import com.dortazo.recorderapp.databinding.DialogSaveRecordBinding;

public final class DialogSaveRecordRunnable implements Runnable {
    public final Activity activity;
    public final DialogSaveRecordBinding binding;
    public final int kind;

    public DialogSaveRecordRunnable(Activity activity, DialogSaveRecordBinding dialogSaveRecordBinding, int kind) {
        this.kind = kind;
        this.activity = activity;
        this.binding = dialogSaveRecordBinding;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // The numbering differs from DialogAddTagRunnable: here 0 is showSaveRecordKeyboard and 3
        // is the First variant. 5 and any other value reach showSaveRecordKeyboardThird.
        switch (this.kind) {
            case 0:
                DialogSaveFile.showSaveRecordKeyboard(this.activity, this.binding);
                return;
            case 1:
                DialogSaveFile.showSaveRecordKeyboardAlt(this.activity, this.binding);
                return;
            case 2:
                DialogSaveFile.showSaveRecordKeyboardLate(this.activity, this.binding);
                return;
            case 3:
                DialogSaveFile.showSaveRecordKeyboardFirst(this.activity, this.binding);
                return;
            case 4:
                DialogSaveFile.showSaveRecordKeyboardSecond(this.activity, this.binding);
                return;
            default:
                DialogSaveFile.showSaveRecordKeyboardThird(this.activity, this.binding);
                return;
        }
    }
}
