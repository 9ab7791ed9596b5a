package ads.interstitial.loading

import android.app.Activity
import com.fenvano.ads.base.AdCallback
import com.fenvano.ads.interstitial.IntersAdPool
import com.fenvano.ads.interstitial.IntersAdUnit
import kotlinx.coroutines.delay

private suspend fun showInterCoroutine(
    activity: Activity,
    pool: IntersAdPool,
    unit: IntersAdUnit,
    forceShow: Boolean,
    callback: AdCallback
) {

    // If the activity is ok, then show immediately
    if (!activity.isFinishing && !activity.isDestroyed) {
        pool.reallyShowInter(activity, unit, forceShow, callback)
        return
    }

    // Wait half a second and re-check activity state
    delay(500)

    // Only one re-check. If the activity is still finishing or destroyed after 500 ms, nothing is
    // shown and callback is not called here.
    if (!activity.isFinishing && !activity.isDestroyed) {
        pool.reallyShowInter(activity, unit, forceShow, callback)
    }
}
