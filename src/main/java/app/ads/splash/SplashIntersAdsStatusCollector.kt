/*
 * Collects the splash interstitial pool's status flow and passes each status to a new
 * InterstitialShower. Because collectLatest is used, a show still suspended is cancelled when a
 * newer status arrives.
 */
package app.ads.splash

import android.app.Activity
import android.content.Context
import com.fenvano.ads.SplashIntersAds
import com.fenvano.ads.base.AdCallback
import kotlinx.coroutines.flow.collectLatest

class SplashIntersAdsStatusCollector(
    private val activity: Activity,
    private val callback: AdCallback?,
    private val context: Context,
) {
    suspend fun start() {
        // If the pool or its flow is null, start returns at once without collecting anything.
        SplashIntersAds.intersPool?.statusFlow?.collectLatest {
            InterstitialShower(activity, callback, context).show(it)
        }
    }
}
