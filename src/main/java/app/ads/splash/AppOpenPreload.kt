/*
 * Starts an app-open load on the shared pool without a callback. A null pool skips it.
 */
package app.ads.splash

import android.app.Activity

import com.fenvano.ads.SplashWaterfallAds

class AppOpenPreload(private val activity: Activity) {
    suspend operator fun invoke() {
        SplashWaterfallAds.appOpenPool?.loadAds(
            activity,
            25000L,
            2
        )
    }
}
