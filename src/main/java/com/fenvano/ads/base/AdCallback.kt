/*
 * Gives listeners a base whose event methods all do nothing, so a subclass overrides only the
 * events it needs; BannerAdUnit calls adClicked, adFailed, adImpression, adPaid and nextAction.
 */
package com.fenvano.ads.base

import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdValue
import com.google.android.gms.ads.ResponseInfo

abstract class AdCallback {
    open fun adShown(adUnitId: String) {}
    open fun adClosed(adUnitId: String) {}
    open fun adFailed(adUnitId: String, error: AdError) {}
    open fun adFailToShow(adUnitId: String, error: AdError) {}
    open fun adImpression(adUnitId: String) {}
    open fun adClicked(adUnitId: String) {}
    open fun adPaid(value: AdValue, info: ResponseInfo?) {}
    open fun adTemporaryFailed(alias: String, error: AdError) {}
    open fun nextAction() {}
}
