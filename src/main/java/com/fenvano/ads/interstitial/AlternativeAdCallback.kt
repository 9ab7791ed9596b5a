/*
 * Forwards a caller's AdCallback for one unit loaded under the Alternative strategy, with most
 * events passed through unchanged. Failures depend on the unit's position. Only the unit at the
 * last index of the pool's adList reports adFailed or adFailToShow. An earlier unit's load failure
 * becomes adTemporaryFailed, tagged with the unit's alias. Each override calls super before
 * forwarding.
 */
package com.fenvano.ads.interstitial

import com.fenvano.ads.base.AdCallback
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdValue
import com.google.android.gms.ads.ResponseInfo

internal class AlternativeAdCallback(
    private val callback: AdCallback?,
    val index: Int,
    val pool: IntersAdWaterfallPool,
    val unit: IntersAdUnit
) : AdCallback() {
    override fun adClicked(adUnitId: String) {
        super.adClicked(adUnitId)
        callback?.adClicked(adUnitId)
    }

    override fun adClosed(adUnitId: String) {
        super.adClosed(adUnitId)
        callback?.adClosed(adUnitId)
    }

    override fun adFailToShow(adUnitId: String, error: AdError) {
        super.adFailToShow(adUnitId, error)
        // The last index is read from the pool's current adList, so replacing the list with
        // addAdUnitAds during a load changes which unit counts as last.
        if (index == pool.adList.size - 1) {
            callback?.adFailToShow(adUnitId, error)
        }
    }

    override fun adFailed(adUnitId: String, error: AdError) {
        super.adFailed(adUnitId, error)

        if (index == pool.adList.size - 1) {
            callback?.adFailed(adUnitId, error)
        } else {
            // With 3 units, a failure at index 0 or 1 is reported as temporary and index 2 as
            // final. A null alias is sent as an empty string.
            callback?.adTemporaryFailed(unit.alias ?: "", error)
        }
    }

    override fun adImpression(adUnitId: String) {
        super.adImpression(adUnitId)
        callback?.adImpression(adUnitId)
    }

    override fun adPaid(value: AdValue, adInfo: ResponseInfo?) {
        super.adPaid(value, adInfo)
        callback?.adPaid(value, adInfo)
    }

    override fun adShown(adUnitId: String) {
        super.adShown(adUnitId)
        callback?.adShown(adUnitId)
    }

    override fun nextAction() {
        super.nextAction()
        callback?.nextAction()
    }
}
