/*
 * Turns the SDK's abstract callback classes into plain lambdas, so callers pass functions instead
 * of subclassing. Each factory returns an anonymous subclass whose overrides pass every event,
 * with its argument, straight to the matching lambda, and none of them keeps state.
 */
package com.fenvano.monetization.callback

import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.appopen.AppOpenAd
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback

fun appOpenLoadCallback(
    onAdLoaded: (AppOpenAd) -> Unit,
    onAdFailedToLoad: (LoadAdError) -> Unit
) = object : AppOpenAd.AppOpenAdLoadCallback() {
    override fun onAdLoaded(ad: AppOpenAd) = onAdLoaded.invoke(ad)
    override fun onAdFailedToLoad(error: LoadAdError) = onAdFailedToLoad.invoke(error)
}

fun interstitialAdLoadCallback(
    onAdLoaded: (InterstitialAd) -> Unit,
    onAdFailedToLoad: (LoadAdError) -> Unit
) = object : InterstitialAdLoadCallback() {
    override fun onAdLoaded(ad: InterstitialAd) = onAdLoaded.invoke(ad)
    override fun onAdFailedToLoad(error: LoadAdError) = onAdFailedToLoad.invoke(error)
}

/**
 * The parameters run clicked, dismissed, failed to show, impression, showed; RewardAdUnit.showAd
 * passes its handlers by position in this order.
 */
fun fullscreenContentCallback(
    onAdClicked: () -> Unit,
    onAdDismissed: () -> Unit,
    onAdFailedToShow: (AdError) -> Unit,
    onAdImpression: () -> Unit,
    onAdShowed: () -> Unit
) = object : FullScreenContentCallback() {
    override fun onAdClicked() = onAdClicked.invoke()
    override fun onAdDismissedFullScreenContent() = onAdDismissed()
    override fun onAdFailedToShowFullScreenContent(error: AdError) = onAdFailedToShow(error)
    override fun onAdImpression() = onAdImpression.invoke()
    override fun onAdShowedFullScreenContent() = onAdShowed()
}
