/*
 * Interstitial impression hook: logs it, reports the wrapper's unit id, then may ask the group to
 * load again.
 */
package ads

import android.app.Activity
import android.util.Log
import com.fenvano.monetization.adgroup.InterstitialAdGroup
import com.fenvano.monetization.adwrapper.InterstitialAdWrapper

class InterstitialImpressionHandler(
    private val wrapper: InterstitialAdWrapper,
    private val callback: (adUnitId: String) -> Unit,
    private val reloadOnImpression: Boolean?,
    private val group: InterstitialAdGroup,
    private val activity: Activity
) : () -> Unit {
    override fun invoke() {
        Log.i("InterstitialAdGroup", "showAds: ${wrapper.name} ${wrapper.adUnit.id} onAdImpression")
        callback(wrapper.adUnit.id)
        // A null reloadOnImpression falls back to the group's defaultReload, while an explicit
        // true or false overrides it.
        if (reloadOnImpression ?: group.defaultReload) {
            group.loadAds(activity)
        }
    }
}
