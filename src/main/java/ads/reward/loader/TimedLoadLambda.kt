/*
 * Limits the whole fetch-and-retry loop to a timeout and records the outcome on the unit: the ad,
 * load time and Ready on success, otherwise Failure.
 */
package ads.reward.loader

import android.content.Context
import com.fenvano.ads.base.AdCallback
import com.fenvano.ads.base.AdStatus
import com.fenvano.ads.reward.RewardAdUnit
import kotlinx.coroutines.withTimeoutOrNull

// Loads the ad within the timeout and updates the unit's status
class TimedLoadLambda(
    private val maxRetries: Int,
    private val timeoutMillis: Long,
    private val context: Context,
    private val callback: AdCallback,
    private val unit: RewardAdUnit
) {

    suspend operator fun invoke(): Boolean {
        // A timeout cancels the loop, along with any backoff wait, and yields null, which is
        // handled like a loop that ran out of retries.
        val ad = withTimeoutOrNull(timeoutMillis) {
            FetchRetryLoop(maxRetries, unit, context, callback).invoke()
        }
        return if (ad != null) {
            unit.adInstance = ad
            unit.adLoadedTimestamp = System.currentTimeMillis()
            unit._adStatus.value = AdStatus.Ready
            true
        } else {
            unit._adStatus.value = AdStatus.Failure
            false
        }
    }
}
