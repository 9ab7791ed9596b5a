/*
 * Forwards each paid event of one native ad to the unit's optional callback and to analytics, and
 * both receive the ad's response info.
 */
package ads.nativeloader

import com.fenvano.AnalyticsManager
import com.fenvano.ads.native_.NativeAdUnit
import com.google.android.gms.ads.AdValue
import com.google.android.gms.ads.OnPaidEventListener
import com.google.android.gms.ads.nativead.NativeAd

internal class PaidEventListener(
    private val ad: NativeAd, private val unit: NativeAdUnit
) : OnPaidEventListener {
    override fun onPaidEvent(adValue: AdValue) {
        val responseInfo = ad.responseInfo
        unit.adCallback?.adPaid(adValue, responseInfo)
        // Units without an alias report as NativeAd.
        AnalyticsManager.onAdPaid(
            unit.alias ?: "NativeAd", unit.id, adValue, responseInfo
        )
    }
}
