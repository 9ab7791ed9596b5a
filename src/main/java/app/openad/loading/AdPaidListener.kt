/*
 * Passes each paid-revenue event of an app-open ad to the optional callback first, then to
 * analytics, both with the ad's response info.
 */
package app.openad.loading

import com.fenvano.AnalyticsManager
import com.fenvano.ads.base.AdCallback
import com.fenvano.ads.openapp.AppOpenAdUnit
import com.google.android.gms.ads.AdValue
import com.google.android.gms.ads.OnPaidEventListener
import com.google.android.gms.ads.appopen.AppOpenAd

class AdPaidListener(
    private val callback: AdCallback?,
    private val ad: AppOpenAd,
    private val unit: AppOpenAdUnit
) : OnPaidEventListener {
    override fun onPaidEvent(adValue: AdValue) {
        callback?.adPaid(adValue, ad.responseInfo)
        // Uses "AppOpenAd" as the label when the unit has no alias.
        AnalyticsManager.onAdPaid(unit.alias ?: "AppOpenAd", unit.id, adValue, ad.responseInfo)
    }
}
