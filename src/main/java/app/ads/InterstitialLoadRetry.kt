package app.ads

import android.content.Context

import com.fenvano.monetization.adunit.InterstitialAdUnit
import com.google.android.gms.ads.interstitial.InterstitialAd

// one initial attempt, then up to retryAttempts more while no ad was loaded
internal suspend fun InterstitialAdUnit.loadInterstitialWithRetry(
    retryAttempts: Int,
    context: Context
): InterstitialAd? {
    val result = internalLoadAd(context)
    // Stops on a loaded ad or when attempts run out; retryAttempts 2 allows at most three loads.
    if (result.first != null || retryAttempts <= 0) return result.first
    return loadInterstitialWithRetry(retryAttempts - 1, context)
}
