/*
 * Counts elapsed time on a background java.util.Timer, adding period to duration on each tick and
 * sending the formatted value to the listener. start first cancels any running timer and then
 * creates a new one. Neither stop nor pause resets duration, so a later start continues from the
 * total reached so far.
 */
package com.dortazo.recorderapp.utils

import android.annotation.SuppressLint

import java.util.TimerTask

class Timer(private var period: Long, private var listener: OnTimerUpdateListener) {
    private var timer: java.util.Timer? = null
        private set
    var duration: Long = 0
        private set

    @SuppressLint("DefaultLocale")
    fun format(): String {
        val milliseconds = duration % 1000
        val totalSeconds = duration / 1000
        val seconds = totalSeconds % 60
        val totalMinutes = totalSeconds / 60
        val minutes = totalMinutes % 60
        val totalHours = totalMinutes / 60
        // Hours wrap at 24, and below one hour the output shows only minutes and seconds.
        val hours = totalHours % 24
        return if (hours > 0) {
            String.format("%02d:%02d:%02d" + "", hours, minutes, seconds)
        } else String.format("%02d:%02d", minutes, seconds)
    }

    fun start() {
        stop()
        timer = java.util.Timer()
        timer?.scheduleAtFixedRate(object : TimerTask() {
            override fun run() {
                duration += period
                // The listener is called on the timer's own background thread.
                listener.onTimerUpdate(format())
            }
        }, period, period)
    }

    interface OnTimerUpdateListener {
        fun onTimerUpdate(duration: String)
    }

    fun stop() {
        timer?.apply {
            cancel()
            purge()
        }
    }

    fun pause() {
        timer?.cancel()
    }

}
