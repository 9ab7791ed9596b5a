/*
 * Runs one load of a unit with the given context, timeout, priority and callback, and ignores the
 * Boolean that loadAd returns.
 */
package ads.reward.loader

import android.content.Context
import com.fenvano.ads.base.AdCallback
import com.fenvano.ads.reward.RewardAdUnit

// Loads a single unit
class SingleLoadLambda(
    private val priority: Int,
    private val timeoutMillis: Long,
    private val context: Context,
    private val callback: AdCallback,
    private val unit: RewardAdUnit
) {

    suspend operator fun invoke() {
        unit.loadAd(context, timeoutMillis, priority, callback)
    }
}
