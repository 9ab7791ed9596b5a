/*
 * Starts an app-open load on the shared pool, passing a SplashStartCallback built from the
 * activity and the optional callback. When the pool is null, invoke does nothing.
 */
package app.ads.splash

import android.app.Activity
import android.util.Log

import com.fenvano.ads.SplashStartCallback
import com.fenvano.ads.SplashWaterfallAds
import com.fenvano.ads.base.AdCallback

class AppOpenLoadWithCallback(
    private val activity: Activity,
    private val callback: AdCallback?
) {
    suspend operator fun invoke() {
        Log.e("@@@XXX", "EEEEEEEEEEEEEEEEEEEEEE")
        SplashWaterfallAds.appOpenPool?.loadAds(
            activity,
            25000L,
            2,
            SplashStartCallback(activity, callback)
        )
    }
}
