/*
 * Handles an interstitial ad failing to show: it logs the wrapper name, ad unit id and error
 * message, then passes the error, which may be null, to the callback.
 */
package ads

import android.util.Log
import com.fenvano.monetization.adwrapper.InterstitialAdWrapper
import com.google.android.gms.ads.AdError

class InterstitialFailedToShowCallback(
    private val wrapper: InterstitialAdWrapper,
    private val callback: (AdError?) -> Unit,
) : (AdError?) -> Unit {
    override fun invoke(adError: AdError?) {
        Log.e(
            "InterstitialAdGroup",
            "showAds: ${wrapper.name} ${wrapper.adUnit.id} onAdFailedToShow: ${adError?.message}",
        )
        callback(adError)
    }
}
