/*
 * Suspends for safeForOtherIntersTimeout, then sets the shared safeForOtherInters flag to true.
 * The flag is logged on both sides of the wait.
 */
package app.ads.splash

import android.util.Log

import com.fenvano.ads.SplashWaterfallAds

import kotlinx.coroutines.delay

class InterstitialSafeResetAlt {
    suspend operator fun invoke() {
        Log.e("@@@XXX", "delay ${SplashWaterfallAds.safeForOtherIntersTimeout} ms, safeForOtherInters = ${SplashWaterfallAds.safeForOtherInters}")
        // If the coroutine is cancelled while this delay runs, the flag stays unchanged.
        delay(SplashWaterfallAds.safeForOtherIntersTimeout)
        SplashWaterfallAds.safeForOtherInters = true
        Log.e("@@@XXX", "Finish delaysafeForOtherInters = ${SplashWaterfallAds.safeForOtherInters}")

    }

}
