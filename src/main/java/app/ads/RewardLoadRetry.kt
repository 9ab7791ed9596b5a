package app.ads

import android.content.Context

import com.fenvano.monetization.adunit.RewardAdUnit
import com.google.android.gms.ads.rewarded.RewardedAd

// one initial attempt, then up to retryAttempts more while no ad was loaded
internal suspend fun RewardAdUnit.loadRewardWithRetry(
    retryAttempts: Int,
    context: Context
): RewardedAd? {
    val result = internalLoadAds(context)
    // Stops on a loaded ad; retryAttempts 1 allows at most two loads.
    if (result.first != null || retryAttempts <= 0) return result.first
    return loadRewardWithRetry(retryAttempts - 1, context)
}
