package com.fenvano.ads.openapp

import com.fenvano.ads.base.AdCallback
import com.fenvano.ads.base.AdStatus
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.FullScreenContentCallback

/**
 * Maps the full-screen events of a shown app-open ad onto [adShowCallback] and the unit's status,
 * as IntersAdUnit.showAd does for interstitials.
 */
class AppOpenAdShowCallback(
  private val adShowCallback: AdCallback?,
  private val unit: AppOpenAdUnit
) : FullScreenContentCallback() {
  override fun onAdClicked() {
    super.onAdClicked()
    adShowCallback?.adClicked(unit.id)
    AppOpenManager.disableAppOpenResumeOnce()
  }

  override fun onAdDismissedFullScreenContent() {
    super.onAdDismissedFullScreenContent()
    adShowCallback?.adClosed(unit.id)
  }

  override fun onAdFailedToShowFullScreenContent(adError: AdError) {
    super.onAdFailedToShowFullScreenContent(adError)
    adShowCallback?.nextAction()
    adShowCallback?.adFailToShow(unit.id, adError)
  }

  override fun onAdImpression() {
    super.onAdImpression()
    // Shown while on screen: AppOpenManager keeps its target activity unchanged meanwhile.
    unit._adStatus.value = AdStatus.Shown
    adShowCallback?.adImpression(unit.id)
  }

  override fun onAdShowedFullScreenContent() {
    super.onAdShowedFullScreenContent()
    adShowCallback?.nextAction()
    adShowCallback?.adShown(unit.id)
  }
}
