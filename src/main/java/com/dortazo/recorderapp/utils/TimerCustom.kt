package com.dortazo.recorderapp.utils

import android.os.Handler
import android.os.Looper

/**
 * Calls onTick every interval ms on the main thread, so ticks may touch views. After finishTime ms
 * of ticking it calls onFinish instead; a finishTime of -1 ticks until cancel. pause keeps the
 * time already run and start goes on from there; start on a running timer does nothing.
 */
abstract class TimerCustom(private val interval: Long, private val finishTime: Long) {
    private val handler = Handler(Looper.getMainLooper())
    private var elapsed = 0L
    private var running = false

    private val tick = object : Runnable {
        override fun run() {
            elapsed += interval
            if (finishTime >= 0 && elapsed >= finishTime) {
                running = false
                onFinish()
                return
            }
            onTick()
            handler.postDelayed(this, interval)
        }
    }

    fun start() {
        if (running) return
        running = true
        handler.postDelayed(tick, interval)
    }

    fun pause() {
        running = false
        handler.removeCallbacks(tick)
    }

    fun cancel() {
        pause()
        elapsed = 0
    }

    abstract fun onTick()

    abstract fun onFinish()
}
