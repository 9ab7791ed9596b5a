/*
 * Loads and shows a rewarded ad for its unit id. loadAd passes the status gate from AdUnit, marks
 * Loading and hands off, on the main dispatcher, to loadRewardWithTimeout with a 30-second limit.
 * internalLoadAds turns RewardedAd.load into a suspending call that resumes with the ad or the
 * error. showAd shows only a Ready ad, wiring the caller's lambdas into a full-screen content
 * callback first.
 */
package com.fenvano.monetization.adunit

import android.app.Activity
import android.content.Context
import android.util.Log
import ads.RewardEarnedHandler
import app.ads.AdFailedHandler
import app.ads.RewardCancelHandler
import app.ads.RewardIdCallback
import app.ads.RewardShownHandler
import app.ads.RewardUnitIdCallback
import app.ads.loadRewardWithTimeout
import com.fenvano.monetization.callback.fullscreenContentCallback
import com.fenvano.monetization.enums.AdStatus
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.rewarded.RewardItem
import com.google.android.gms.ads.rewarded.RewardedAd
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import kotlin.coroutines.resume

private const val TAG = "RewardAdUnit"

class RewardAdUnit(id: String, name: String) : AdUnit<RewardedAd>(id, name) {

    internal suspend fun internalLoadAds(context: Context): Pair<RewardedAd?, AdError?> =
        suspendCancellableCoroutine { continuation ->
            RewardedAd.load(context, id, AdRequest.Builder().build(), object : RewardedAdLoadCallback() {
                override fun onAdLoaded(ad: RewardedAd) {
                    continuation.resume(Pair(ad, null))
                }

                override fun onAdFailedToLoad(error: LoadAdError) {
                    Log.e(TAG, "loadAds: $name onAdFailedToLoad: ${error.message}")
                    continuation.resume(Pair(null, error))
                }
            })
            continuation.invokeOnCancellation(RewardCancelHandler(this))
        }

    suspend fun loadAd(context: Context): Boolean {
        Log.i(TAG, "loadAds: $name")
        if (!shouldLoadAd()) return true
        _statusFlow.value = AdStatus.Loading
        // Unlike NativeAdUnit.loadAd, this method sets neither Ready nor Failure; any later status
        // and the returned result come from loadRewardWithTimeout.
        return withContext(Dispatchers.Main) { loadRewardWithTimeout(30_000L, 0, context) }
    }

    fun showAd(
        activity: Activity,
        onAdClosed: () -> Unit,
        onUserEarnedReward: (RewardItem) -> Unit,
        onAdFailedToShow: (AdError) -> Unit,
        onAdShowed: (String) -> Unit,
        onAdImpression: (String) -> Unit,
        onAdClicked: (String) -> Unit
    ) {
        Log.d(TAG, "showAd: $name")
        val rewardedAd = ad
        // Without a ready ad, onAdClosed stands in for the whole show so the caller can go on, and
        // no failure callback fires.
        if (status != AdStatus.Ready || rewardedAd == null) {
            Log.e(TAG, "showAd: $name not ready")
            onAdClosed()
            return
        }
        // The callback is set before show so that click, dismissal, show failure, impression and
        // showed events reach these handlers; AdFailedHandler is given both onAdFailedToShow and
        // onAdClosed.
        rewardedAd.fullScreenContentCallback = fullscreenContentCallback(
            RewardIdCallback(this, onAdClicked),
            onAdClosed,
            AdFailedHandler(onAdFailedToShow, onAdClosed),
            RewardShownHandler(this, onAdImpression),
            RewardUnitIdCallback(this, onAdShowed)
        )
        rewardedAd.show(activity, RewardEarnedHandler(onUserEarnedReward))
    }
}
