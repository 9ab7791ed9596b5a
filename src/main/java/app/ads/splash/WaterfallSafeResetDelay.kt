/*
 * Waits safeForOtherIntersTimeout, then sets the shared safeForOtherInters flag to true. The flag
 * is logged before and after.
 */
package app.ads.splash

import android.util.Log
import com.fenvano.ads.SplashIntersWaterfallAds
import kotlinx.coroutines.delay

class WaterfallSafeResetDelay {
    suspend fun start() {
        Log.e("@@@XXX","delay ${SplashIntersWaterfallAds.safeForOtherIntersTimeout} ms, safeForOtherInters = ${SplashIntersWaterfallAds.safeForOtherInters}")
        // If the coroutine is cancelled during this delay, the flag is not set.
        delay(SplashIntersWaterfallAds.safeForOtherIntersTimeout)
        SplashIntersWaterfallAds.safeForOtherInters = true
        Log.e("@@@XXX","Finish delaysafeForOtherInters = ${SplashIntersWaterfallAds.safeForOtherInters}")
    }
}
