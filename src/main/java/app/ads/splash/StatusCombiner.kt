/*
 * Packs the app-open status, interstitial status and show status given at construction into a
 * Triple, in that order, which SplashAdFlow destructures.
 */
package app.ads.splash

import com.fenvano.ads.SplashWaterfallAds
import com.fenvano.ads.base.AdStatus

class StatusCombiner(
    private val appOpenStatus: AdStatus,
    private val interstitialStatus: AdStatus,
    private val showStatus: SplashWaterfallAds.ShowStatus
) {
    operator fun invoke(): Triple<AdStatus, AdStatus, SplashWaterfallAds.ShowStatus> {
        return Triple(appOpenStatus, interstitialStatus, showStatus)
    }
}
