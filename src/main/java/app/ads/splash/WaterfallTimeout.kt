/*
 * Waits the waterfall skipTimeout and then abandons the splash waterfall ad. It cancels showJob
 * and timeoutJob, allows other interstitials, then calls nextAction and adClosed with an empty
 * string.
 */
package app.ads.splash

import android.util.Log
import com.fenvano.ads.SplashIntersWaterfallAds
import com.fenvano.ads.base.AdCallback
import kotlinx.coroutines.delay

class WaterfallTimeout(private val callback: AdCallback?) {
    suspend fun start() {
        delay(SplashIntersWaterfallAds.skipTimeout)
        Log.d("ads_SplashInterWaterfAd", "Ads loading took too long, skipping")
        SplashIntersWaterfallAds.showJob?.cancel()
        // Cancelling a job takes effect only at its next suspension point. So even if this code
        // runs inside timeoutJob, the lines below still run.
        SplashIntersWaterfallAds.timeoutJob?.cancel()
        SplashIntersWaterfallAds.safeForOtherInters = true
        callback?.nextAction()
        callback?.adClosed("")
    }

}
