/*
 * Asks the shared waterfall pool to load ads and report to the given callback. If the pool is
 * null, nothing happens.
 */
package app.ads.splash

import android.content.Context
import com.fenvano.ads.SplashIntersWaterfallAds
import com.fenvano.ads.base.AdCallback

class WaterfallAdsLoader(
    private val context: Context,
    private val callback: AdCallback?,
) {
    fun load() {
        // Passes fixed values: 25000 for intervalCheckLoading and 2 for retryLoading.
        SplashIntersWaterfallAds.waterfallPool?.loadAds(
            context = context,
            intervalCheckLoading = 25000L,
            retryLoading = 2,
            adLoadCallback = callback
        )
    }
}
