package ads.reward.loader

import android.content.Context
import com.fenvano.ads.base.AdCallback
import com.fenvano.ads.reward.RewardAdPool

// Tries the pool's units in order until one of them loads
class PoolLoadLambda(
    private val pool: RewardAdPool,
    private val context: Context,
    private val timeoutMillis: Long,
    private val priority: Int,
    private val callback: AdCallback
) {

    suspend operator fun invoke() {
        // Stops at the first unit whose loadAd returns true; an empty pool loads nothing.
        for (unit in pool.adList) {
            if (unit.loadAd(context, timeoutMillis, priority, callback)) break
        }
    }
}
