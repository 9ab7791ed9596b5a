/*
 * Drops any click that comes within 500 ms of the previous one and forwards the rest to
 * onSingleClick.
 */
package com.dortazo.recorderapp.utils

import android.os.SystemClock
import android.view.View

abstract class OnSingleClickListener : View.OnClickListener {
    private var mLastClickTime: Long = 0

    companion object {
        private const val MIN_CLICK_INTERVAL: Long = 500
    }

    override fun onClick(v: View) {
        val currentTime = SystemClock.uptimeMillis()
        val elapsedTime = currentTime - mLastClickTime
        // Updated even for dropped clicks, so steady tapping faster than every 500 ms never fires;
        // a gap of exactly 500 ms is also dropped.
        mLastClickTime = currentTime

        if (elapsedTime <= MIN_CLICK_INTERVAL) return

        onSingleClick(v)
    }

    abstract fun onSingleClick(v: View)
}
