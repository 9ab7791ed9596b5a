/*
 * On a reward ad impression, this logs the group name and forwards the given ad unit id to the
 * callback. It may then reload the group's ads.
 */
package ads

import android.app.Activity
import android.util.Log
import com.fenvano.monetization.adgroup.RewardAdGroup

/**
 * Callback for the ad impression event.
 */
class RewardAdImpressionCallback(
    private val group: RewardAdGroup,
    private val callback: (String) -> Unit,
    private val reloadAfter : Boolean?,
    private val activity: Activity
) : (String) -> Unit {
    override fun invoke(adUnitId: String) {
        Log.d("RewardAdGroup", "showAd: ${group.name} onAdImpression")
        callback(adUnitId)
        // A non-null reloadAfter wins; null falls back to the group's defaultReload.
        if (reloadAfter ?: group.defaultReload) {
            group.loadAds(activity)
        }
    }
}
