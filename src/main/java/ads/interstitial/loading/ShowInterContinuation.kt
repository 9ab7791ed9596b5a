/*
 * Holds the arguments for a pending interstitial show. When resumed, it records the resume value
 * and forwards the saved activity, unit, force flag and callback to the pool's show call, whose
 * result it returns.
 */
package ads.interstitial.loading

import android.app.Activity
import com.fenvano.ads.base.AdCallback
import com.fenvano.ads.interstitial.IntersAdUnit
import com.fenvano.ads.interstitial.IntersAdWaterfallPool

class ShowInterContinuation(
    @JvmField
    val pool: IntersAdWaterfallPool,
) {
    var savedPool: IntersAdWaterfallPool? = null
    var activity: Activity? = null
    var adUnit: IntersAdUnit? = null
    var callback: AdCallback? = null
    var forceShow: Boolean = false
    var result: Any? = null
    var label = 0

    suspend fun invokeSuspend(`$result`: Any?): Any? {
        this.result = `$result`
        // Sets the highest bit of label while keeping its lower bits, so a label of 1 becomes
        // Int.MIN_VALUE + 1.
        this.label = label or Int.MIN_VALUE

        // Passes the saved activity, unit, force flag and callback.
        return pool.reallyShowInter(
            activity = activity,
            adUnit = adUnit,
            forceShow = forceShow,
            callback = callback
        )
    }
}
