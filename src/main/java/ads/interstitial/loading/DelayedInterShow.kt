/*
 * Shows an interstitial from the pool for one activity. If the activity is finishing or destroyed,
 * it waits 500 ms once and drops the show if the activity is still gone.
 */
package ads.interstitial.loading

import android.app.Activity
import com.fenvano.ads.base.AdCallback
import com.fenvano.ads.interstitial.IntersAdUnit
import com.fenvano.ads.interstitial.IntersAdWaterfallPool
import kotlinx.coroutines.delay

class DelayedInterShow(
    private val pool: IntersAdWaterfallPool,
    private val activity: Activity,
    private val adUnit: IntersAdUnit,
    private val forceShow: Boolean,
    private val callback: AdCallback,
) {
    suspend fun show() {
        if (activity.isFinishing || activity.isDestroyed) {
            // There is a single 500 ms wait and one re-check, with no further retries and no
            // report to the callback when the show is skipped.
            delay(500)
            if (!activity.isFinishing && !activity.isDestroyed) {
                pool.reallyShowInter(activity, adUnit, forceShow, callback)
            }
        } else {
            pool.reallyShowInter(activity, adUnit, forceShow, callback)
        }
    }
}
