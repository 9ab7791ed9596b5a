/*
 * Relays each paid event of one rewarded ad to an optional callback and then to analytics, both
 * receiving the ad's response info.
 */
package ads.reward.loader

import com.fenvano.AnalyticsManager
import com.fenvano.ads.base.AdCallback
import com.fenvano.ads.reward.RewardAdUnit
import com.google.android.gms.ads.AdValue
import com.google.android.gms.ads.OnPaidEventListener
import com.google.android.gms.ads.rewarded.RewardedAd

// Forwards paid events of a rewarded ad to the callback and analytics
class AdPaidListener(
    private val callback: AdCallback?,
    private val ad: RewardedAd,
    private val unit: RewardAdUnit
) : OnPaidEventListener {

    override fun onPaidEvent(adValue: AdValue) {
        callback?.adPaid(adValue, ad.responseInfo)
        // Analytics is reported even when the callback is null, and a unit without an alias is
        // reported under the fixed name RewardAd.
        AnalyticsManager.onAdPaid(
            unit.alias ?: "RewardAd",
            unit.unitId,
            adValue,
            ad.responseInfo
        )
    }
}
