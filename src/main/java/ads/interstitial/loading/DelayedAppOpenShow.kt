/*
 * Waits 200 ms, then shows the app-open ad on AppOpenAdInterManager's current activity, skipping
 * the show when none is held.
 */
package ads.interstitial.loading

import com.fenvano.ads.interstitial.AppOpenAdInterManager
import kotlinx.coroutines.delay

private suspend fun delayedAppOpenShow() {
    delay(200)
    if (AppOpenAdInterManager.currentActivity.get() == null) return
    val activity = AppOpenAdInterManager.currentActivity.get()!!
    AppOpenAdInterManager.showAd(activity, AppOpenAdInterManager.adShowCallback)
}
