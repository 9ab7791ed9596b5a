/*
 * Dispatches dialog key events to a static onBackKeyPressed of one of two dialog classes, picked
 * by step, and returns that boolean as the consumed flag.
 */
package app.ratedialog;

import android.content.DialogInterface;
import android.view.KeyEvent;

import androidx.fragment.app.DialogFragment;

import com.fenvano.baseapp.ui.rate_us.RateNowDialog;
import com.fenvano.baseapp.ui.rate_us.RatingUsDialog;

public final class RateDialogKeyListener implements DialogInterface.OnKeyListener {
    public RateDialogKeyListener(DialogFragment fragment, int step) {
        this.step = step;
        this.fragment = fragment;
    }

    @Override
    public final boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // The fragment is cast per step, so step 0 needs a RateNowDialog and any other step a
        // RatingUsDialog, or a ClassCastException is thrown.
        switch (step) {
            case 0: {
                return RateNowDialog.onBackKeyPressed((RateNowDialog) fragment, dialog, keyCode, event);
            }
            default: {
                return RatingUsDialog.onBackKeyPressed((RatingUsDialog) fragment, dialog, keyCode, event);
            }
        }
    }

    public final int step;
    public final DialogFragment fragment;
}
