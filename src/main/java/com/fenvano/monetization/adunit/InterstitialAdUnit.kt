/*
 * Loads and shows a full-screen interstitial, tracking progress through the inherited status flow.
 * `loadAd` marks the unit Loading and makes bounded attempts on the main dispatcher.
 * `internalLoadAd` turns the SDK's callback load into a suspend call that stores the ad and sets
 * Ready or Failure. `showAd` branches on the status: without a usable ad it calls the caller's
 * continuation right away. With a ready ad it installs callbacks that forward events and mark the
 * unit Shown on impression. `loadAd` should therefore complete before `showAd` is called, or the
 * show is skipped.
 */
package com.fenvano.monetization.adunit

import android.app.Activity
import android.content.Context
import android.util.Log
import com.fenvano.monetization.AppOpenResumeManager
import com.fenvano.monetization.callback.fullscreenContentCallback
import com.fenvano.monetization.callback.interstitialAdLoadCallback
import com.fenvano.monetization.enums.AdStatus
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.interstitial.InterstitialAd
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeoutOrNull
import kotlin.coroutines.resume

class InterstitialAdUnit(
    id: String,
    name: String
) : AdUnit<InterstitialAd>(id, name) {

    // load the ad if it is not already loaded
    suspend fun loadAd(
        context: Context,
        timeout: Long = 30000L,
        retries: Int = 0
    ) : Boolean {
        Log.i("InterstitialAdUnit", "loadAd $name")
        // When `shouldLoadAd` is false this returns true without checking whether an ad is
        // actually held.
        if (shouldLoadAd()) {
            Log.i("InterstitialAdUnit", "loadAd: $name loading")
            _statusFlow.value = AdStatus.Loading
            return withContext(Dispatchers.Main) {
                // One attempt plus the given number of retries, each bounded by the timeout
                var loaded = false
                var attempt = 0
                // Runs one attempt plus `retries` more, stopping at the first success; with
                // `retries` = 2 and the default timeout that is at most three attempts, about 90 s
                // in total.
                while (!loaded && attempt <= retries) {
                    // A timeout yields null, which counts as a failed attempt.
                    loaded = withTimeoutOrNull(timeout) { internalLoadAd(context) } ?: false
                    attempt++
                }
                loaded
            }
        }
        Log.i("InterstitialAdUnit", "loadAd: $name doesn't need to be loaded")
        return true
    }

    /**
     * Suspends until one of the two load callbacks resumes it or the surrounding timeout cancels
     * it.
     */
    private suspend fun internalLoadAd(context: Context): Boolean =
        suspendCancellableCoroutine { continuation ->
            val adRequest = AdRequest.Builder().build()
            InterstitialAd.load(
                context,
                id,
                adRequest,
                interstitialAdLoadCallback(
                    { loadedAd ->
                        ad = loadedAd
                        _statusFlow.value = AdStatus.Ready
                        // The `isActive` check means a callback arriving after a timeout still
                        // updates the ad and status, but does not resume a finished continuation.
                        if (continuation.isActive) continuation.resume(true)
                    },
                    {
                        _statusFlow.value = AdStatus.Failure
                        if (continuation.isActive) continuation.resume(false)
                    }
                )
            )
            // A timeout cancels this wait, so the status becomes Failure even though the SDK
            // request itself may still complete later.
            continuation.invokeOnCancellation {
                _statusFlow.value = AdStatus.Failure
            }
        }

    fun showAd(
        activity: Activity,
        onNextAction: () -> Unit,
        onAdShowed: () -> Unit,
        onAdClosed: () -> Unit,
        onAdClicked: () -> Unit,
        onAdFailedToShow: (AdError) -> Unit,
        onAdImpression: () -> Unit,
    ) {

        Log.d("InterstitialAdUnit", "showAd: $name")

        // Every branch calls `onNextAction` exactly once, so the caller always proceeds whether or
        // not an ad appears.
        when (status) {
            AdStatus.None, AdStatus.Loading -> {
                Log.e("InterstitialAdUnit", "showAd: $name not ready")
                onNextAction()
                onAdClosed()
            }
            AdStatus.Failure -> {
                Log.e("InterstitialAdUnit", "showAd: $name failed to load")
                onNextAction()
                onAdClosed()
            }
            // An already shown ad calls `onNextAction` but not `onAdClosed`.
            AdStatus.Shown -> {
                Log.e("InterstitialAdUnit", "showAd: $name already shown")
                onNextAction()
            }
            AdStatus.Ready -> {
                ad?.apply {
                    fullScreenContentCallback = fullscreenContentCallback(
                        {
                            onAdClicked()
                            AppOpenResumeManager.disableAppOpenResumeOnce()
                        },
                        onAdClosed,
                        { error ->
                            onAdFailedToShow(error)
                            onNextAction()
                            onAdClosed()
                        },
                        {
                            onAdImpression()
                            // Status turns Shown on impression, so a second `showAd` takes the
                            // Shown branch until the ad is loaded again.
                            this@InterstitialAdUnit._statusFlow.value = AdStatus.Shown
                        },
                        {
                            onAdShowed()
                            // `onNextAction` runs from the lambda that calls `onAdShowed`, so the
                            // caller's next step starts while the ad covers the screen.
                            onNextAction()
                        }
                    )
                    show(activity)
                } ?: run {
                    // A Ready status with no stored ad is handled like a failed load.
                    onNextAction()
                    onAdClosed()
                }
            }
        }

    }
}
