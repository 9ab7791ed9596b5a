/*
 * Null-tolerant checks on an Activity's lifecycle state: a null activity counts as both dead and
 * finishing, and isRunning is just the negation of isDead.
 */
package com.dortazo.recorderapp.utils.replaceutils;

import android.app.Activity;

public class ActivityUtil {
    public static boolean isDead(Activity activity){
        return activity == null || activity.isFinishing() || isDestroyed(activity);
    }

    public static boolean isFinishing(Activity activity){
        return activity == null || activity.isFinishing();
    }

    public static boolean isRunning(Activity activity){
        return !isDead(activity);
    }

    private static boolean isDestroyed(Activity activity){
        // Any exception from isDestroyed is swallowed and read as not destroyed, leaving isDead to
        // the null and finishing checks.
        try {
            return activity != null && activity.isDestroyed();
        } catch(Throwable ignore){}
        return false;
    }
}
