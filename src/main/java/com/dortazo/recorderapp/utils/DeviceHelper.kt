/*
 * Sets how an activity's status bar looks: both public methods pass a set of system UI flags to
 * setStatusBar, which makes the bar transparent and lays the content out beneath it.
 */
package com.dortazo.recorderapp.utils

import android.app.Activity
import android.graphics.Color
import android.view.View
import android.view.WindowManager

object DeviceHelper {
    /**
     * Draws the layout behind a transparent status bar, with light icons.
     */
    fun translucentStatusBar(activity: Activity) {
        setStatusBar(activity, View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE)
    }

    /**
     * Same as translucentStatusBar, with dark icons for a white screen.
     */
    fun translucentStatusBarWhile(activity: Activity) {
        setStatusBar(
            activity,
            View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE
        )
    }

    private fun setStatusBar(activity: Activity, visibility: Int) {
        // Any throw is swallowed, so a failure partway through leaves whatever changes were
        // already made and does not reach the caller.
        try {
            val window = activity.window ?: return
            // The status bar colour only takes effect with FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS set
            // and the translucent flag cleared.
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            window.decorView.systemUiVisibility = visibility
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            window.statusBarColor = Color.TRANSPARENT
        } catch (e: Throwable) {
        }
    }
}
