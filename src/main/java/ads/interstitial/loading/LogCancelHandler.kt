/*
 * Function object that logs an error naming the unit's alias and the cause's message, printing
 * null when no cause is given.
 */
package ads.interstitial.loading

import android.util.Log
import com.fenvano.ads.interstitial.IntersAdUnit

class LogCancelHandler(private val unit: IntersAdUnit) : (Throwable?) -> Unit {
    override fun invoke(cause: Throwable?) {
        Log.e("ads_IntersAdUnit", "loadAd: ${unit.alias} canceled: ${cause?.message}")
    }
}
