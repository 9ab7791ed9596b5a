/*
 * Acts as a skip timer: if the owner stays resumed for skipTimeout, it cancels both waterfall load
 * jobs and tells the callback to go on and that the ad closed. Leaving RESUMED first cancels the
 * delay, and the full timer restarts on the next resume.
 */
package app.ads.splash

import android.util.Log
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import com.fenvano.ads.SplashWaterfallAds
import com.fenvano.ads.base.AdCallback
import kotlinx.coroutines.delay

class WaterfallTimeoutLauncher(
    private val owner: LifecycleOwner,
    private val callback: AdCallback?
) {
    suspend fun start() {
        owner.repeatOnLifecycle(Lifecycle.State.RESUMED) {
            delay(SplashWaterfallAds.skipTimeout)
            Log.d("ads_SplashWaterfallAds", "Ads loading took too long, skipping")
            SplashWaterfallAds.appOpenJob?.cancel()
            SplashWaterfallAds.interstitialJob?.cancel()
            callback?.nextAction()
            callback?.adClosed("")
        }
    }
}
