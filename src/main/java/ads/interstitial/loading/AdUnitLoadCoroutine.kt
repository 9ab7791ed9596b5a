/*
 * Forwards one interstitial unit load, passing context, timeout, retry count and optional callback
 * to the unit's loadAd unchanged.
 */
package ads.interstitial.loading

import android.content.Context
import com.fenvano.ads.base.AdCallback
import com.fenvano.ads.interstitial.IntersAdUnit

internal suspend fun adUnitLoadCoroutine(
    unit: IntersAdUnit,
    context: Context,
    timeout: Long,
    retries: Int,
    callback: AdCallback?
) {

    unit.loadAd(context, timeout, retries, callback)
}
