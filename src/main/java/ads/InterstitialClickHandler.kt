/*
 * Function object for interstitial clicks: logs the wrapper's name and unit id, then passes that
 * id to the callback.
 */
package ads

import android.util.Log
import com.fenvano.monetization.adwrapper.InterstitialAdWrapper

class InterstitialClickHandler(
    private val wrapper: InterstitialAdWrapper,
    private val callback: (adUnitId: String) -> Unit
) : () -> Unit {
    override fun invoke() {
        Log.i("InterstitialAdGroup", "showAds: ${wrapper.name} ${wrapper.adUnit.id} onAdClicked")
        callback(wrapper.adUnit.id)
    }
}
