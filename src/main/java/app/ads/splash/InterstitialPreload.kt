/*
 * Starts an interstitial load on the shared pool. A null pool skips the call.
 */
package app.ads.splash

import android.app.Activity

import com.fenvano.ads.SplashWaterfallAds

class InterstitialPreload(private val activity: Activity) {
    suspend operator fun invoke() {
        SplashWaterfallAds.intersPool?.loadAds(activity, 25000L, 2)
    }
}
