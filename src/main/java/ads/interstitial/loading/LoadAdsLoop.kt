package ads.interstitial.loading

import android.content.Context
import com.fenvano.ads.base.AdCallback
import com.fenvano.ads.interstitial.IntersAdPool

internal suspend fun loadAdsLoop(
    pool: IntersAdPool,
    context: Context,
    timeout: Long,
    retries: Int,
    callback: AdCallback?
) {

    // Units are tried in list order; an empty list loads nothing and returns.
    for (unit in pool.adList) {
        val success = unit.loadAd(context, timeout, retries, callback)
        if (success) break // Stop loading as soon as one ad loads successfully
    }
}
