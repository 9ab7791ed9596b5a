/*
 * Fetches an app-open ad into the unit's adInstance with one first try and then up to maxRetries
 * more while the result is null. Each failed retry is followed by a backoff wait, and the last
 * result, possibly null, is returned.
 */
package app.openad.loading

import android.content.Context
import com.fenvano.ads.base.AdCallback
import com.fenvano.ads.openapp.AppOpenAdUnit
import com.google.android.gms.ads.appopen.AppOpenAd
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun AppOpenAdUnit.fetchWithRetry(
    maxRetries: Int,
    context: Context,
    callback: AdCallback,
): AppOpenAd? {
    var remainingRetries = maxRetries
    adInstance = fetchAd(context, callback)

    while (adInstance == null && remainingRetries > 0) {
        adInstance = fetchAd(context, callback)
        // With maxRetries 3, the failed retries wait 2, 4 and then 8 seconds, as n becomes 1, 2
        // and 3.
        remainingRetries--

        if (adInstance == null) withContext(Dispatchers.Default) {
            // Backoff runs only after a retry that failed.
            backoffDelay(maxRetries, remainingRetries)
        }
    }
    return adInstance
}
