/*
 * Forwards splash ad events to an optional wrapped AdCallback after running the base class
 * handling. The two failure events are the exception: they are not forwarded, and each starts a
 * fresh load on SplashWaterfallAds.intersPool instead.
 */
package com.fenvano.ads

import android.app.Activity
import com.fenvano.ads.base.AdCallback
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdValue
import com.google.android.gms.ads.ResponseInfo

class SplashStartCallback(
    private val activity: Activity,
    private val callback: AdCallback?
) : AdCallback() {
    override fun adImpression(adUnitId: String) {
        super.adImpression(adUnitId)
        callback?.adImpression(adUnitId)
    }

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
        // The wrapped callback is not told of this failure. When intersPool is null, only the base
        // call runs.
        SplashWaterfallAds.intersPool?.loadAds(activity, 25000, 2)
    }

    override fun adFailed(adUnitId: String, error: AdError) {
        super.adFailed(adUnitId, error)
        // Issues the same reload with the same fixed arguments as a failed show, so load and show
        // failures are handled alike.
        SplashWaterfallAds.intersPool?.loadAds(activity, 25000, 2)
    }

    override fun adPaid(value: AdValue, info: ResponseInfo?) {
        super.adPaid(value, info)
        callback?.adPaid(value, info)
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
