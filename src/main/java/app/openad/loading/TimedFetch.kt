/*
 * Runs the retrying fetch under one timeout and records the outcome on the unit: Ready with the ad
 * and load time, or Failure.
 */
package app.openad.loading

import android.content.Context
import com.fenvano.ads.base.AdCallback
import com.fenvano.ads.base.AdStatus
import com.fenvano.ads.openapp.AppOpenAdUnit
import kotlinx.coroutines.withTimeoutOrNull

suspend fun AppOpenAdUnit.timedFetch(
    timeoutMillis: Long,
    attemptNumber: Int,
    context: Context,
    callback: AdCallback
): Boolean {
    // The limit covers all retries and backoff waits, so a timeout ends in the Failure branch.
    val ad = withTimeoutOrNull(timeoutMillis) {
        fetchWithRetry(attemptNumber, context, callback)
    }
    return if (ad != null) {
        adInstance = ad
        adLoadedTimestamp = System.currentTimeMillis()
        _adStatus.value = AdStatus.Ready
        true
    } else {
        _adStatus.value = AdStatus.Failure
        false
    }
}
