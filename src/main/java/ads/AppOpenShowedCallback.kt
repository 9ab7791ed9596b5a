/*
 * Wraps the app open ad showed event: it logs the wrapper name and ad unit id at debug level, then
 * runs the callback.
 */
package ads

import android.util.Log
import com.fenvano.monetization.adwrapper.AppOpenAdWrapper

/**
 * Callback for the ad showed event.
 */
class AppOpenShowedCallback(
    private val wrapper: AppOpenAdWrapper,
    private val callback: () -> Unit,
) : () -> Unit {
    override fun invoke() {
        Log.d("AppOpenAdGroup", "showAds: ${wrapper.name} ${wrapper.adUnit.id} onAdShowed")
        callback()
    }
}
