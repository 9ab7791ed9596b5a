/*
 * Loads one interstitial under an overall time limit and publishes the outcome on the unit: the
 * ad, its load time and a Ready status on success, or a Failure status otherwise.
 */
package ads.interstitial.loading

import android.content.Context
import com.fenvano.ads.base.AdCallback
import com.fenvano.ads.base.AdStatus
import com.fenvano.ads.interstitial.IntersAdUnit
import com.google.android.gms.ads.interstitial.InterstitialAd
import kotlinx.coroutines.withTimeoutOrNull

class TimeoutInterLoader(
    private val retries: Int,
    private val timeoutMillis: Long,
    private val context: Context,
    private val callback: AdCallback,
    private val adUnit: IntersAdUnit,
) {
    suspend fun load(): Boolean {
        // The limit covers the whole fetchAdWithRetry call, including its retries, and a timeout
        // yields null.
        val ad = withTimeoutOrNull(timeoutMillis) {
            fetchAdWithRetry(
                adUnit, context, callback, retries
            )
        }

        return if (ad != null) {
            adUnit.adInstance = ad
            adUnit.adLoadedTimestamp = System.currentTimeMillis()
            adUnit._adStatus.value = AdStatus.Ready
            true
        } else {
            // Reached both on timeout and when the fetch itself returns null, and the unit's
            // previous adInstance is left as it was.
            adUnit._adStatus.value = AdStatus.Failure
            false
        }
    }
}
