/*
 * Runs the splash interstitial status collection only while the owner is at least RESUMED.
 * repeatOnLifecycle starts a fresh collector on each resume and cancels it when the owner drops
 * below that state. start stays suspended until the owner is destroyed.
 */
package app.ads.splash

import android.app.Activity
import android.content.Context
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import com.fenvano.ads.base.AdCallback

class SplashIntersAdsStatusLifecycleCollector(
    private val owner: LifecycleOwner,
    private val activity: Activity,
    private val callback: AdCallback?,
    private val context: Context,
) {
    suspend fun start() {
        owner.repeatOnLifecycle(Lifecycle.State.RESUMED) {
            SplashIntersAdsStatusCollector(activity, callback, context).start()
        }
    }
}
