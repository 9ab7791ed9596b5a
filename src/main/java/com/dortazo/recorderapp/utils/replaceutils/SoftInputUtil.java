/*
 * Hides or shows the on-screen keyboard for a view through InputMethodManager. Both methods do
 * nothing when the context or view is null, and they print but otherwise swallow any exception, so
 * callers never see a failure.
 */
package com.dortazo.recorderapp.utils.replaceutils;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public class SoftInputUtil {
    public static void hideSoftInputFromWindow(Context context, View view){
        try{
            if (context != null && view != null) {
                InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                // Hiding needs only the view's window token, with no flags.
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
        } catch (Throwable ignored) { try { ignored.printStackTrace(); } catch (Throwable ignore) {} }
    }

    public static void showSoftInput(Context context, View view) {
        try {
            if (context != null && view != null) {
                // The service name comes from stringTable; a null manager is skipped here, while
                // in the hide path a null manager throws and ends up in the catch.
                InputMethodManager imm = (InputMethodManager) context.getSystemService(stringTable[1]);
                if (imm != null) {
                    // SHOW_IMPLICIT marks the request as not explicitly made by the user, so the
                    // system may decline to show the keyboard.
                    imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
                }
            }
        } catch (Throwable ignored) { try { ignored.printStackTrace(); } catch (Throwable ignore) {} }
    }

    private static String[] stringTable;

}
