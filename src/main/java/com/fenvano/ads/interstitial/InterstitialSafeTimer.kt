/*
 * Spaces interstitial ads apart: startTimer stamps the current time, and safeForShowInterAd
 * compares the time since then with intervalTimeInMs.
 */
package com.fenvano.ads.interstitial

import android.util.Log

object InterstitialSafeTimer {

    var intervalTimeInMs: Int = 15 * 1000 //15s

    private var lastShownTimeMs : Long = 0 // lastTime in millisecond.

    fun startTimer() {
        // set last time show
        Log.i("ads_inter_safe_timer","InterstitialSafeTimer -> set last time show" )
        lastShownTimeMs = System.currentTimeMillis()
    }

    val safeForShowInterAd: Boolean get() {
        // Before any startTimer call the stamp is 0, so the elapsed time is huge and showing
        // passes.
        val elapsedTime = System.currentTimeMillis() - lastShownTimeMs
        if (elapsedTime > intervalTimeInMs) {
            return true
        }
        return false
    }

}
