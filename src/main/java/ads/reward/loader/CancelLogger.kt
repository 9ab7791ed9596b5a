/*
 * Logs at error level that a unit's load was cancelled, with the cause's message.
 */
package ads.reward.loader

import android.util.Log
import com.fenvano.ads.reward.RewardAdUnit

// Logs a cancelled load
class CancelLogger(
    private val unit: RewardAdUnit
) : (Throwable?) -> Unit {

    override fun invoke(cause: Throwable?) {
        // A null alias or cause prints as null.
        Log.e(unit.logTag, "loadAd: ${unit.alias ?: "null"} canceled: ${cause?.message}")
    }
}
