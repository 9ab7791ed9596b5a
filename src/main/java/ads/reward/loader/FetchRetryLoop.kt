/*
 * Fetches into the unit's adInstance field, retrying while it stays null. One fetch runs first,
 * then up to maxRetries more. Each failed retry is followed by a backoff that reads the counter
 * this loop decrements. A null result means every attempt failed.
 */
package ads.reward.loader

import android.content.Context
import com.fenvano.ads.base.AdCallback
import com.fenvano.ads.reward.RewardAdUnit
import com.google.android.gms.ads.rewarded.RewardedAd
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

// Fetches the ad, retrying with backoff while none is loaded
class FetchRetryLoop(
    private val maxRetries: Int,
    private val unit: RewardAdUnit,
    private val context: Context,
    private val callback: AdCallback
) {

    suspend operator fun invoke(): RewardedAd? {
        val retriesLeft = Ref.IntRef().apply { element = maxRetries }
        unit.adInstance = unit.fetchAd(context, callback)

        while (unit.adInstance == null && retriesLeft.element > 0) {
            unit.adInstance = unit.fetchAd(context, callback)
            // The counter drops before the wait, so with maxRetries 3 the first retry's wait is 2
            // s.
            retriesLeft.element--
            if (unit.adInstance != null) break
            withContext(Dispatchers.Default) {
                // The wait follows only a retry that failed.
                BackoffDelay(maxRetries, retriesLeft).invoke()
            }
        }

        return unit.adInstance
    }
}
