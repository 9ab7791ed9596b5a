/*
 * Reward show-failure hook: logs the group name and error message, then forwards the possibly null
 * error to the callback.
 */
package ads

import android.util.Log
import com.fenvano.monetization.adgroup.RewardAdGroup
import com.google.android.gms.ads.AdError

class RewardShowFailedHandler(
    private val group: RewardAdGroup,
    private val callback: (AdError?) -> Unit
) : (AdError?) -> Unit {
    override fun invoke(error: AdError?) {
        Log.e("RewardAdGroup", "showAd: ${group.name} onAdFailedToShow: ${error?.message}")
        callback(error)
    }
}
