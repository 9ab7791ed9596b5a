/*
 * Fetches a native ad and, while none arrives, refetches with backoff up to attempt more times; it
 * returns null if all fail.
 */
package ads.nativeloader

import android.content.Context
import com.fenvano.ads.native_.NativeAdUnit
import com.google.android.gms.ads.nativead.NativeAd
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun FetchAdWithRetry(
    adUnit: NativeAdUnit, context: Context, attempt: Int
): NativeAd? {
    var native = adUnit.fetchAd(context)
    if (native != null || attempt <= 0) return native
    var retry = attempt
    // With attempt 2 there are at most three fetches, with pauses of 2s and then 4s after the
    // fetches in the loop.
    do {
        native = adUnit.fetchAd(context)
        retry--
        withContext(Dispatchers.Default) { RetryBackoffDelay(attempt, retry) }
    } while (native == null && retry > 0)
    return native
}
