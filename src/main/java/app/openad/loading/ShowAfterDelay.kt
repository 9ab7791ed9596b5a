/*
 * Waits 200 ms, then shows the app-open ad on the current activity if one is still held.
 */
package app.openad.loading

import com.fenvano.ads.openapp.AppOpenManager
import kotlinx.coroutines.delay

suspend fun showAfterDelay() {
    delay(200)
    if (AppOpenManager.currentActivity.get() == null) return
    AppOpenManager.showAd(AppOpenManager.currentActivity.get()!!, AppOpenManager.showCallback)
}
