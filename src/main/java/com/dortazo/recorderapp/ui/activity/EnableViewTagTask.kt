/*
 * Timer task that turns clicks on the tag view back on, switching to the UI thread before touching
 * the view.
 */
package com.dortazo.recorderapp.ui.activity

import java.util.TimerTask

internal class EnableViewTagTask(private val activity: MyRecordingActivity) : TimerTask() {
    override fun run() {
        activity.runOnUiThread { activity.binding.viewTag.isClickable = true }
    }
}
