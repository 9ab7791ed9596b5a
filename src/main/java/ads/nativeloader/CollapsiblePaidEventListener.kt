/*
 * Reports each paid event of a loaded native ad first to analytics and then to the unit's ad
 * callback, if one is set, both with the ad's response info.
 */
package ads.nativeloader

import com.fenvano.AnalyticsManager
import com.fenvano.ads.native_.NativeCollapsibleAdUnit
import com.google.android.gms.ads.AdValue
import com.google.android.gms.ads.OnPaidEventListener
import com.google.android.gms.ads.nativead.NativeAd

class CollapsiblePaidEventListener(
    private val nativeAd: NativeAd,
    private val adUnit: NativeCollapsibleAdUnit
) : OnPaidEventListener {
    override fun onPaidEvent(adValue: AdValue) {
        // Read once, so analytics and the callback get the same response info.
        val responseInfo = nativeAd.responseInfo
        AnalyticsManager.onAdPaid(adUnit.alias ?: "", adUnit.id, adValue, responseInfo)

        adUnit.adCallback?.also { callback ->
            callback.adPaid(adValue, responseInfo)
        }
    }
}
