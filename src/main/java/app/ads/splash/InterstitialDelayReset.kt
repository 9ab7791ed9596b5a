/*
 * Waits safeForOtherIntersTimeout and then sets safeForOtherInters to true. If the coroutine is
 * cancelled during the wait, the flag is left unchanged and the second log never runs.
 */
package app.ads.splash

import android.util.Log
import com.fenvano.ads.SplashIntersAds
import kotlinx.coroutines.delay

class InterstitialDelayReset {
    suspend fun reset() {
        Log.e("@@@XXX", "delay ${SplashIntersAds.safeForOtherIntersTimeout} ms, safeForOtherInters = ${SplashIntersAds.safeForOtherInters}")
        delay(SplashIntersAds.safeForOtherIntersTimeout)
        SplashIntersAds.safeForOtherInters = true
        Log.e("@@@XXX", "Finish delaysafeForOtherInters = ${SplashIntersAds.safeForOtherInters}")

    }
}
