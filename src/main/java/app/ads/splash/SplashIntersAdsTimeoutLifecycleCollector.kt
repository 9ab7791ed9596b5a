/*
 * Starts a new skip timeout each time the owner reaches RESUMED and cancels it when the owner
 * leaves that state, so the delay restarts from zero after every pause.
 */
package app.ads.splash

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import com.fenvano.ads.base.AdCallback

class SplashIntersAdsTimeoutLifecycleCollector(
    private val owner: LifecycleOwner,
    private val callback: AdCallback?,
) {
    suspend fun start() {
        owner.repeatOnLifecycle(Lifecycle.State.RESUMED) {
            SplashIntersAdsTimeout(callback).start()
        }
    }
}
