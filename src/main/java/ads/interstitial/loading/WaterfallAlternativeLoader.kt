/*
 * Walks the pool's units in list order and starts a load on each, with an alternative callback
 * that carries its index. It stops at the first unit whose load call returns true.
 */
package ads.interstitial.loading

import android.content.Context
import com.fenvano.ads.base.AdCallback
import com.fenvano.ads.interstitial.AlternativeAdCallback
import com.fenvano.ads.interstitial.IntersAdWaterfallPool

class WaterfallAlternativeLoader(
    private val pool: IntersAdWaterfallPool,
    private val lastUnitRetries: Int,
    private val context: Context,
    private val timeoutMillis: Long,
    private val callback: AdCallback,
) {
    suspend fun load() {
        val totalAds = pool.adList.size
        for (i in 0 until totalAds) {
            val adUnit = pool.adList[i]

            // Only the last unit gets lastUnitRetries; earlier units get 0.
            val retries = if (i == pool.adList.size - 1) lastUnitRetries else 0

            val alternativeCallback = AlternativeAdCallback(
                callback = callback,
                index = i,
                pool = pool,
                unit = adUnit
            )
            val alreadyReady = adUnit.loadAd(
                context, timeoutMillis, retries, alternativeCallback
            )

            // If no unit returns true, the loop ends after the last unit without returning
            // anything.
            if (alreadyReady) return
        }
    }
}
