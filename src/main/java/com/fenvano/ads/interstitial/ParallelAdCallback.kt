/*
 * Forwards a caller's AdCallback for one unit loaded under the Parallel strategy. Only the unit at
 * the last index of the pool's adList reports adFailed or adFailToShow as final. An earlier unit's
 * load failure is reported as adTemporaryFailed with its adUnitId. adFailed forwards without
 * calling super, while the other overrides call super first.
 */
package com.fenvano.ads.interstitial

import com.fenvano.ads.base.AdCallback
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdValue
import com.google.android.gms.ads.ResponseInfo

internal class ParallelAdCallback(
    private val callback: AdCallback?,
    val index: Int,
    val pool: IntersAdWaterfallPool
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
        if (index == pool.adList.size - 1) {
            callback?.adFailToShow(adUnitId, error)
        }
    }

    override fun adFailed(adUnitId: String, error: AdError) {
        // All units load at once, so the last unit's failure is sent as final based on its index
        // alone. This happens even if an earlier unit has already loaded.
        if (index == pool.adList.size - 1) {
            callback?.adFailed(adUnitId, error)
        } else {
            // Unlike the Alternative wrapper, this reports the adUnitId rather than the unit's
            // alias.
            callback?.adTemporaryFailed(adUnitId, error)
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
