/*
 * Loads and shows a single rewarded ad for one ad unit id, keeping the loaded ad in adInstance and
 * its lifecycle in _adStatus. fetchAd turns the SDK's callback-based load into a suspending call
 * that yields the ad or null. loadAd repeats that call under a per-attempt timeout and records
 * Ready or Failure. showAd presents the ad only in the Ready state and installs a full-screen
 * callback that relays events to the AdCallback and marks the unit Shown on impression.
 */
package com.fenvano.ads.reward

import android.app.Activity
import android.content.Context
import android.util.Log
import com.fenvano.AnalyticsManager
import com.fenvano.ads.base.AdCallback
import com.fenvano.ads.base.AdStatus
import com.fenvano.ads.base.AdUnit
import com.fenvano.ads.openapp.AppOpenManager
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.rewarded.RewardItem
import com.google.android.gms.ads.rewarded.RewardedAd
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback
import kotlin.coroutines.resume
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeoutOrNull

class RewardAdUnit(
    id: String,
    internal val alias: String? = null
) : AdUnit<RewardedAd>(id) {
    internal val unitId = id
    internal val logTag = "ads_RewardAdUnit"

    /**
     * Resumes with null on a load error rather than throwing, so loadAd can count the attempt and
     * retry; the error is still reported to the callback on every failed attempt.
     */
    internal suspend fun fetchAd(context: Context, callback: AdCallback?): RewardedAd? {
        return suspendCancellableCoroutine { continuation ->
            val adRequest = AdRequest.Builder().build()
            RewardedAd.load(context, unitId, adRequest, object : RewardedAdLoadCallback() {
                override fun onAdFailedToLoad(adError: LoadAdError) {
                    Log.e(logTag, "loadAd: $alias onAdFailedToLoad: ${adError.message}")
                    super.onAdFailedToLoad(adError)
                    callback?.adFailed(unitId, adError)
                    continuation.resume(null)
                }

                override fun onAdLoaded(ad: RewardedAd) {
                    super.onAdLoaded(ad)
                    // Paid events are only logged here, not forwarded to the callback.
                    ad.setOnPaidEventListener { adValue ->
                        Log.i(logTag, "onPaidEvent: $alias ${adValue.valueMicros} ${adValue.currencyCode}")
                    }
                    // The event name is built from the alias; a null alias gives the name
                    // "null_loaded".
                    AnalyticsManager.logEvent("${alias}_loaded")
                    continuation.resume(ad)
                }
            })
            continuation.invokeOnCancellation {
                Log.i(logTag, "loadAd: $alias cancelled")
            }
        }
    }

    override suspend fun loadAd(context: Context, timeout: Long, retries: Int, adLoadCallback: AdCallback?): Boolean {
        Log.i(logTag, "loadAd $alias")
        // When shouldLoadAd says no load is needed, this returns true, which the pool's sequential
        // strategy treats as success and stops on.
        return if (shouldLoadAd()) {
            Log.i(logTag, "loadAd: $alias loading")
            _adStatus.value = AdStatus.Loading
            // Switching to Dispatchers.Main here means RewardedAd.load is called from the main
            // thread even when the pool launches on the IO dispatcher.
            withContext(Dispatchers.Main) {
                // Each attempt is bounded by the timeout; failed attempts are retried
                var ad: RewardedAd? = null
                var attempt = 0
                // retries counts extra attempts: with retries = 2 the loop runs for attempt 0, 1
                // and 2, so there are at most 3 loads. With a 30000 ms timeout each, that can take
                // about 90 s. A timeout and a load error both leave ad null and trigger the next
                // try.
                while (ad == null && attempt <= retries) {
                    ad = withTimeoutOrNull(timeout) { fetchAd(context, adLoadCallback) }
                    attempt++
                }
                // adInstance is overwritten even when every attempt failed, so a failed reload
                // drops any earlier ad.
                adInstance = ad
                _adStatus.value = if (ad != null) AdStatus.Ready else AdStatus.Failure
                ad != null
            }
        } else {
            Log.i(logTag, "loadAd: $alias doesn't need to be loaded")
            true
        }
    }

    fun showAd(
        activity: Activity,
        onUserEarnedReward: (RewardItem) -> Unit,
        adShowCallback: AdCallback? = null
    ) {
        Log.d(logTag, "showAd: $alias")
        // In None, Loading and Failure the state is only logged, so adShowCallback receives
        // nothing and the caller gets no failure event.
        when (adStatus.value) {
            AdStatus.None, AdStatus.Loading -> {
                Log.e(logTag, "showAd: $alias not ready")
            }
            AdStatus.Ready -> {
                adInstance?.apply {
                    fullScreenContentCallback = object : FullScreenContentCallback() {
                        override fun onAdClicked() {
                            super.onAdClicked()
                            adShowCallback?.adClicked(unitId)
                            AppOpenManager.disableAppOpenResumeOnce()
                        }

                        override fun onAdDismissedFullScreenContent() {
                            super.onAdDismissedFullScreenContent()
                            adShowCallback?.adClosed(unitId)
                        }

                        override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                            super.onAdFailedToShowFullScreenContent(adError)
                            adShowCallback?.adFailToShow(unitId, adError)
                        }

                        override fun onAdImpression() {
                            super.onAdImpression()
                            // Marking Shown before forwarding the impression makes this unit
                            // report not ready by the time the pool's reload runs.
                            _adStatus.value = AdStatus.Shown
                            adShowCallback?.adImpression(unitId)
                        }

                        override fun onAdShowedFullScreenContent() {
                            super.onAdShowedFullScreenContent()
                            adShowCallback?.adShown(unitId)
                            // nextAction fires as soon as the ad covers the screen, not when the
                            // user dismisses it.
                            adShowCallback?.nextAction()
                        }
                    }
                    // The reward is delivered through the SDK's show callback, separately from the
                    // full-screen events.
                    this.show(activity) { reward -> onUserEarnedReward(reward) }
                } ?: adShowCallback?.adFailToShow(unitId, AdError(0, "Reward ad is null", ""))
            }
            AdStatus.Failure -> {
                Log.e(logTag, "showAd: $alias failed to load")
            }
            AdStatus.Shown -> {
                Log.e(logTag, "showAd: $alias already shown")
                // A unit that has already been shown rejects a second show and reports this
                // through adFailToShow.
                adShowCallback?.adFailToShow(unitId, AdError(0, "Reward ad is already shown", ""))
            }
        }
    }
}
