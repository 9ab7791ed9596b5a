/*
 * Starts a splash interstitial load with the given callback, or does nothing when the pool is
 * null.
 */
package app.ads.splash

import android.content.Context
import com.fenvano.ads.SplashIntersAds
import com.fenvano.ads.base.AdCallback

class IntersPreloader(
    private val context: Context,
    private val callback: AdCallback?
) {
    suspend fun start() {
        SplashIntersAds.intersPool?.loadAds(context, 25000, 2,callback)

    }
}
