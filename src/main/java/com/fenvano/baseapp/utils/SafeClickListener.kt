package com.fenvano.baseapp.utils

import android.os.SystemClock
import android.view.View

/**
 * A click within 500 ms of the last accepted one is ignored.
 */
fun View.setSafeOnClickListener(onSafeClick: (View) -> Unit) {
  var lastClickTime = 0L
  setOnClickListener {
    val now = SystemClock.elapsedRealtime()
    if (now - lastClickTime < 500) return@setOnClickListener
    lastClickTime = now
    onSafeClick(it)
  }
}
