/*
 * Wraps an app open ad click listener: it logs the wrapper name and ad unit id, then passes that
 * id to the caller's callback.
 */
package ads

import android.util.Log
import com.fenvano.monetization.adwrapper.AppOpenAdWrapper

/**
 * Callback for the ad clicked event.
 */
class AppOpenClickedCallback(
    private val wrapper: AppOpenAdWrapper,
    private val callback: (String) -> Unit,
) : () -> Unit {
    override fun invoke() {
        Log.i("AppOpenAdGroup", "showAds: ${wrapper.name} ${wrapper.adUnit.id} onAdClicked")
        callback(wrapper.adUnit.id)
    }
}
