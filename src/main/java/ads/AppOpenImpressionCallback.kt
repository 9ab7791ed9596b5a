/*
 * On an app open ad impression, this logs the event and reports the ad unit id to the callback. It
 * may then start loading ads again for the owning group.
 */
package ads

import android.app.Activity
import android.util.Log
import com.fenvano.monetization.adgroup.AppOpenAdGroup
import com.fenvano.monetization.adwrapper.AppOpenAdWrapper

/**
 * Callback for the ad impression event.
 */
class AppOpenImpressionCallback(
    private val wrapper: AppOpenAdWrapper,
    private val callback: (String) -> Unit,
    private val reloadAfter: Boolean?,
    private val group: AppOpenAdGroup,
    private val activity: Activity
) : () -> Unit {
    override fun invoke() {
        Log.i("AppOpenAdGroup", "showAds: ${wrapper.name} ${wrapper.adUnit.id} onAdImpression")
        callback(wrapper.adUnit.id)
        // A non-null reloadAfter decides whether to reload; null falls back to the group's
        // defaultReload. The callback always runs before any reload starts.
        if (reloadAfter ?: group.defaultReload) {
            group.loadAds(activity)
        }

    }
}
