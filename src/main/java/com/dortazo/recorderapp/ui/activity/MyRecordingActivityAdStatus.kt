/*
 * Takes one native ad from the pool at the first Ready status and shows the held ad for every
 * status except Shown.
 */
package com.dortazo.recorderapp.ui.activity

import com.fenvano.ads.base.AdStatus
import com.fenvano.ads.native_.NativeAdUnit
import com.dortazo.recorderapp.ads.AdProvider

internal fun MyRecordingActivity.handleAdStatus(status: AdStatus) {
    if (status == AdStatus.Ready && nativeAd == null) {
        nativeAd = AdProvider.nativeOthersAdPool.getAd(this, false) as NativeAdUnit
    }
    if (status != AdStatus.Shown) {
        // While nativeAd is still null, nothing is shown.
        nativeAd?.showAd(binding.adNativeMediumContainer.adNativeContainer)
    }
}
