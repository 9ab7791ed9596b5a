/*
 * Wraps one ad unit's load, with a fixed context, timeout, retry count and parallel callback,
 * behind a single suspend call.
 */
package ads.interstitial.loading

import android.content.Context
import com.fenvano.ads.interstitial.IntersAdUnit
import com.fenvano.ads.interstitial.ParallelAdCallback

internal class ParallelAdLoader(
    private val adUnit: IntersAdUnit,
    private val context: Context,
    private val timeoutMillis: Long,
    private val retries: Int,
    private val callback: ParallelAdCallback
) {
    suspend fun load() {
        // The returned Boolean is ignored.
        adUnit.loadAd(
            context, timeoutMillis, retries, callback
        )
    }
}
