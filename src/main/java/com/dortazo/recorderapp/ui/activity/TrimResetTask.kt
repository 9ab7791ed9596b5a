/*
 * Clears isGoTrim so that another recording can be opened for playback.
 */
package com.dortazo.recorderapp.ui.activity

import java.util.TimerTask

class TrimResetTask(private val activity: MyRecordingActivity) : TimerTask() {

    override fun run() {
        activity.isGoTrim = false
    }
}
