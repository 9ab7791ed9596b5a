/*
 * Groups rewarded ad wrappers, loads them with the same two strategies as the native group, and
 * shows the first ready one. showAd checks the inherited enabled flag and the group status first.
 * If either check fails, it calls onNextAction at once so the caller's flow never waits on an ad.
 * When an ad is shown, closing it continues the flow through onNextAction. Its impression can also
 * start the next load, so a fresh ad is prepared while the current one is on screen.
 */
package com.fenvano.monetization.adgroup

import android.app.Activity
import android.content.Context
import android.util.Log

import com.fenvano.monetization.adunit.RewardAdUnit
import com.fenvano.monetization.adwrapper.RewardAdWrapper
import com.fenvano.monetization.enums.AdLoadMechanism
import com.fenvano.monetization.enums.AdStatus
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.rewarded.RewardItem
import com.google.android.gms.ads.rewarded.RewardedAd

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

private const val TAG = "RewardAdGroup"

class RewardAdGroup(
    adWrappers: Array<RewardAdWrapper>,
    override val name: String,
    private val loadMechanism: AdLoadMechanism = AdLoadMechanism.Alternative,
    internal val defaultReload : Boolean = true,
    private val coroutineScope: CoroutineScope = CoroutineScope(Dispatchers.IO)
) : AdUnitGroup<RewardedAd, RewardAdUnit, RewardAdWrapper>(*adWrappers, coroutineScope = coroutineScope) {

     fun loadAds(context: Context) {
        // This is guarded by the inherited loading and ready flags, so a call made while the group
        // reports either state only logs and returns.
        if (!isAdLoading && !isAdReady) {
            Log.d(TAG, "loadAds: $name")
            when (loadMechanism) {
                AdLoadMechanism.Alternative -> {
                    Log.i(TAG, "loadAlternative")
                    coroutineScope.launch {
                        // Load the wrappers one after another until one succeeds
                        for (adWrapper in adWrappers) {
                            if (adWrapper.loadAd(context)) break
                        }
                    }
                }
                AdLoadMechanism.SameTime -> {
                    Log.i(TAG, "loadSameTime")
                    for (adWrapper in adWrappers) {
                        // Each wrapper gets its own coroutine, so all loads run concurrently and
                        // more than one wrapper can end up ready.
                        coroutineScope.launch {
                            adWrapper.loadAd(context)
                        }
                    }
                }
                else -> { }
            }
        }
        else {
            Log.i(TAG, "loadAds: $name is already loading or ready: status=$status")
        }
    }


    fun showAd(
        activity: Activity,
        onNextAction: () -> Unit,
        onUserEarnedReward: (RewardItem) -> Unit,
        onAdFailedToShow: (AdError) -> Unit,
        onAdShowed: (String) -> Unit,
        onAdImpression: (String) -> Unit,
        onAdClicked: (String) -> Unit,
        reload: Boolean? = null
    ) {
        Log.d(TAG, "showAd: $name")
        when {
            !enabled -> {
                Log.e(TAG, "showAd: $name disabled")
                onNextAction()
            }

            status != AdStatus.Ready -> {
                Log.e(TAG, "showAd: $name not ready")
                onNextAction()
            }

            else -> {
                // Wrappers are checked in array order, so earlier wrappers take priority when
                // several are ready.
                val rewardAd = adWrappers.firstOrNull { it.status == AdStatus.Ready }
                // When no wrapper is ready, rewardAd is null and the elvis below starts a load
                // instead of showing anything.
                rewardAd?.showAd(
                    activity = activity,
                    onAdClosed = onNextAction,
                    onUserEarnedReward = { rewardItem -> onUserEarnedReward(rewardItem) },
                    onAdFailedToShow = { adError -> onAdFailedToShow(adError) },
                    onAdShowed = onAdShowed,
                    onAdImpression = { adUnitId ->
                        onAdImpression(adUnitId)
                        if (reload ?: defaultReload) {
                            // Reloading on impression rather than on close means loadAds runs
                            // while this ad is still on screen, with the activity serving as its
                            // context.
                            loadAds(activity)
                        }
                    },
                    onAdClicked = onAdClicked
                ) ?: loadAds(activity)
            }
        }
    }
}
