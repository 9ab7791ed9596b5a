/*
 * Runs the retrying app-open load under a millisecond time limit; on success it stores the ad and
 * timestamp and sets Ready.
 */
package app.ads

import android.content.Context
import com.fenvano.monetization.adunit.AppOpenAdUnit
import com.fenvano.monetization.enums.AdStatus
import kotlinx.coroutines.withTimeoutOrNull

suspend fun loadAppOpenWithTimeout(
    maxWaitTime: Long,
    unit: AppOpenAdUnit,
    retryAttempts: Int,
    context: Context
): Boolean {
    // A timeout and a retry loop that never loads both yield null, which sets Failure and returns
    // false.
    return withTimeoutOrNull(maxWaitTime) {
        loadAppOpenWithRetries(retryAttempts, unit, context)
    }?.let { loadedAd ->
        unit.ad = loadedAd
        unit.adLoadedTimestamp = System.currentTimeMillis()
        unit._statusFlow.value = AdStatus.Ready
        true
    } ?: run {
        unit._statusFlow.value = AdStatus.Failure
        false
    }
}
