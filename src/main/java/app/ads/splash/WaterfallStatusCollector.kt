/*
 * Collects the waterfall pool's status flow and passes each status to a new WaterfallAdsShower.
 * collectLatest cancels a shower still in its delay when a newer status arrives, which dismisses
 * that shower's dialog. A null pool or flow returns at once.
 */
package app.ads.splash

import android.app.Activity
import android.content.Context
import com.fenvano.ads.SplashIntersWaterfallAds
import com.fenvano.ads.base.AdCallback
import kotlinx.coroutines.flow.collectLatest

class WaterfallStatusCollector(
    private val activity: Activity,
    private val callback: AdCallback?,
    private val context: Context,
) {
    suspend fun start() {
        SplashIntersWaterfallAds.waterfallPool?.statusFlow?.collectLatest { status ->
            WaterfallAdsShower(activity, callback, context).show(status)
        }
    }
}
