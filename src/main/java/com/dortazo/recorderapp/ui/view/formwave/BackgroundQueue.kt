package com.dortazo.recorderapp.ui.view.formwave

import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit

/**
 * Runs posted tasks one after another on a single thread named threadName. The thread is made when
 * a task arrives and ends after a second with nothing to do, so a queue that is dropped without
 * being closed leaves no thread behind.
 */
class BackgroundQueue(threadName: String) {
    private val executor = ThreadPoolExecutor(
        0, 1, 1L, TimeUnit.SECONDS, LinkedBlockingQueue()
    ) { runnable -> Thread(runnable, threadName) }

    fun postRunnable(runnable: Runnable) {
        executor.execute(runnable)
    }
}
