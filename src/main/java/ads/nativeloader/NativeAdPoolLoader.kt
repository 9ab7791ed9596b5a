/*
 * Walks the pool's units in order and stops once a unit's loadAd returns true, so later units are
 * skipped.
 */
package ads.nativeloader

import android.content.Context
import com.fenvano.ads.native_.NativeAdPool

internal suspend fun NativeAdPoolLoader(
    pool: NativeAdPool,
    context: Context,
    retries: Int,
    timeout: Long
) {
    for (adUnit in pool.adList) {
        if (adUnit.loadAd(context, timeout, retries)) return
    }
}
