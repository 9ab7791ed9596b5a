/*
 * Waits for the shared safeForOtherIntersTimeout, then sets safeForOtherInters to true. It logs
 * the flag before and after the wait.
 */
package app.ads.splash

import android.util.Log

import com.fenvano.ads.SplashWaterfallAds

import kotlinx.coroutines.delay

class InterstitialSafeReset {
    suspend operator fun invoke() {
        Log.e("@@@XXX", "delay ${SplashWaterfallAds.safeForOtherIntersTimeout} ms, safeForOtherInters = ${SplashWaterfallAds.safeForOtherInters}")
        // Cancelling the coroutine during this delay ends the run, so the flag is not set.
        delay(SplashWaterfallAds.safeForOtherIntersTimeout)
        SplashWaterfallAds.safeForOtherInters = true
        Log.e("@@@XXX", "Finish delaysafeForOtherInters = ${SplashWaterfallAds.safeForOtherInters}")

    }

}
