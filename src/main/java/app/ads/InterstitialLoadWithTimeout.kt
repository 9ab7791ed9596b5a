/*
 * Stores a loaded interstitial with its load time and Ready status, or sets Failure when nothing
 * loaded, and returns whether an ad was stored.
 */
package app.ads

import android.content.Context

import com.fenvano.monetization.adunit.InterstitialAdUnit
import com.fenvano.monetization.enums.AdStatus

import kotlinx.coroutines.withTimeoutOrNull

suspend fun InterstitialAdUnit.loadInterstitialWithTimeout(
    timeoutMillis: Long,
    retryAttempts: Int,
    context: Context
): Boolean {
    // The time limit covers all attempts together; on expiry the current attempt is cancelled and
    // null results.
    val loadedAd = withTimeoutOrNull(timeoutMillis) { loadInterstitialWithRetry(retryAttempts, context) }
    if (loadedAd != null) {
        ad = loadedAd
        adLoadedTimestamp = System.currentTimeMillis()
        _statusFlow.value = AdStatus.Ready
        return true
    }
    _statusFlow.value = AdStatus.Failure
    return false
}
