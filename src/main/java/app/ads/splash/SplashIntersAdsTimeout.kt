/*
 * Waits SplashIntersAds.skipTimeout and then gives up on the splash interstitial. It cancels both
 * shared jobs, allows other interstitials and moves the caller on.
 */
package app.ads.splash

import android.util.Log
import com.fenvano.ads.SplashIntersAds
import com.fenvano.ads.base.AdCallback
import kotlinx.coroutines.delay

class SplashIntersAdsTimeout(private val callback: AdCallback?) {
    suspend fun start() {
        delay(SplashIntersAds.skipTimeout)
        Log.d("ads_SplashIntersAds", "Ads loading took too long, skipping")
        SplashIntersAds.mainJob?.cancel()
        SplashIntersAds.defaultJob?.cancel()
        SplashIntersAds.safeForOtherInters = true
        // nextAction is called before adClosed, and adClosed receives an empty string.
        callback?.nextAction()
        callback?.adClosed("")
    }
}
