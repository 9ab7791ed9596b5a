package ads.nativeloader

import android.content.Context
import com.fenvano.ads.native_.NativeAdWaterfallPool

internal suspend fun WaterfallLoader(
    pool: NativeAdWaterfallPool, retries: Int, context: Context, timeout: Long
) {
    // Indices are used so the last unit can be recognized.
    for (i in pool.adList.indices) {
        val adUnit = pool.adList[i]
        // Only the last unit of the waterfall gets the given retries.
        val hasStarted = adUnit.loadAd(
            context = context,
            retries = if (i == pool.adList.size - 1) retries else 0,
            timeout = timeout
        )
        // Stops at the first unit reported started, so later units are never tried.
        if (hasStarted) break
    }
}
