package ads.nativeloader

import android.content.Context
import com.fenvano.ads.native_.NativeCollapsibleAdUnit
import com.google.android.gms.ads.nativead.NativeAd
import java.util.concurrent.TimeUnit
import kotlin.math.min
import kotlin.math.pow
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

/**
 * Makes at most maxAttempts + 1 fetches. A zero or negative maxAttempts allows only the initial
 * fetch.
 */
suspend fun NativeCollapsibleAdUnit.fetchAdWithRetry(
    maxAttempts: Int,
    context: Context
): NativeAd? {
    // Retries left after the first attempt.
    var retries = maxAttempts

    // Use the fetchAd function to request an ad asynchronously.
    var ad: NativeAd? = fetchAd(context)

    // Retry with an exponential backoff while no ad was loaded
    while (ad == null && retries > 0) {
        ad = fetchAd(context)
        retries -= 1

        // The wait follows only a retry that failed.
        if (ad == null) withContext(Dispatchers.Default) {
            // The exponent is the number of retries so far, capped at maxAttempts. With
            // maxAttempts 3, the waits are 2 s, 4 s and 8 s.
            val delaySeconds =
                2.0.pow(min(maxAttempts, maxAttempts - retries).toDouble())
                    .toLong()
            val delayMilliseconds =
                TimeUnit.SECONDS.toMillis(delaySeconds)
            delay(delayMilliseconds)
        }
    }

    // Return the ad (will be null if all attempts failed)
    return ad
}
