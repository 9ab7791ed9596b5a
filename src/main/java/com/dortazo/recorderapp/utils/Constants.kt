/*
 * Shared action strings, recording-state codes, request and notification ids, and the audio folder
 * and extension, plus two small threading helpers. ensureBackgroundThread starts a new thread only
 * when called on the main thread. scheduleOnce runs a task once after a delay on its own Timer.
 */
package com.dortazo.recorderapp.utils

import android.os.Build
import android.os.Environment

import com.bumptech.glide.util.Util

import java.io.File
import java.util.Timer
import kotlin.concurrent.schedule

object Constants {

    const val START_RECORDING = "START_RECORDING"

    const val PAUSE_RECORD = "PAUSE_RECORD"

    const val RESUME_RECORD = "RESUME_RECORD"

    const val STOP_RECORD = "STOP_RECORD"

    const val SAVE_RECORD = "SAVE_RECORD"

    const val CONTINUE_RECORDING = "CONTINUE_RECORDING"

    /**
     * A relative path under the Music directory name, i.e. "Music/MSA-VoiceChanger". It is not an
     * absolute path.
     */
    val DIRECTORY_AUDIO = (Environment.DIRECTORY_MUSIC + File.separator
            + "MSA-VoiceChanger")

    const val RECORDING_RUNNING = 0

    const val RECORDING_STOPPED = 1

    const val RECORDING_PAUSED = 2

    const val SAVE_FILE_REQUEST_CODE = 1005

    const val EXTENSION_AUDIO = ".m4a"

    const val ACTION_INTENT = "action_intent"

    const val RECORDER_RUNNING_NOTIFY_ID = 15240

    const val ACTION_FROM_SERVICE = "ACTION_FROM_SERVICE"

    const val UPDATE_RECEIVER = "UPDATE_RECEIVER"

    fun isOreoPlus(): Boolean = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O

    fun ensureBackgroundThread(callback: () -> Unit) {
        // Off the main thread the callback runs synchronously, so the caller blocks until it
        // returns.
        if (Util.isOnMainThread()) {
            Thread { callback() }.start()
        } else {
            callback()
        }
    }

    /** Runs [task] once, [delayMs] later, on a Timer thread that ends with it. */
    fun scheduleOnce(delayMs: Long, task: () -> Unit) {
        val timer = Timer()
        timer.schedule(delayMs) {
            // The timer is cancelled before the task runs, so it ends even if the task throws.
            timer.cancel()
            task()
        }
    }
}
