/*
 * Wraps one app open ad: it loads the ad through the callback-based AdMob API, tracks its
 * lifecycle in the inherited status flow, and shows it. loadAd marks the unit Loading, moves to
 * the main thread, and runs internalLoadAd under a timeout with optional retries. internalLoadAd
 * turns the load callback into a suspending Boolean. The impression callback in showAd sets status
 * to Shown, so a later call reaches the Shown branch and does not show the ad again.
 */
package com.fenvano.monetization.adunit

import android.app.Activity
import android.content.Context
import android.util.Log

import com.fenvano.monetization.callback.appOpenLoadCallback
import com.fenvano.monetization.callback.fullscreenContentCallback
import com.fenvano.monetization.enums.AdStatus
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.appopen.AppOpenAd

import kotlin.coroutines.resume

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeoutOrNull
import kotlinx.coroutines.suspendCancellableCoroutine

private const val TAG = "AppOpenAdUnit"

class AppOpenAdUnit(id: String, name: String) : AdUnit<AppOpenAd>(id, name) {


    private suspend fun internalLoadAd(context: Context): Boolean = suspendCancellableCoroutine {
        continuation ->
        AppOpenAd.load(
            context,
            id,
            AdRequest.Builder().build(),
            appOpenLoadCallback(
                onAdLoaded = { appOpenAd ->
                    ad = appOpenAd
                    _statusFlow.value = AdStatus.Ready
                    if (continuation.isActive) continuation.resume(true)
                },
                onAdFailedToLoad = { _ ->
                    _statusFlow.value = AdStatus.Failure
                    if (continuation.isActive) continuation.resume(false)
                }
            )
        )
        // A timeout in loadAd cancels this coroutine, which marks the unit Failure. The SDK
        // callback can still arrive later and store the ad as Ready, but the isActive checks keep
        // it from resuming the cancelled continuation.
        continuation.invokeOnCancellation { _statusFlow.value = AdStatus.Failure }
    }

    suspend fun loadAd(context: Context,timeoutDuration : Long = 30_000L,retries: Int = 0): Boolean {
        Log.i(TAG, "loadAd: $name")
        return if (shouldLoadAd()) {
            Log.i(TAG, "loadAd: $name loading")
            _statusFlow.value = AdStatus.Loading
            withContext(Dispatchers.Main) {
                // One attempt plus the given number of retries, each bounded by the timeout
                var loaded = false
                var attempt = 0
                // With retries = 0 there is one attempt, and with retries = 2 there are up to
                // three, so the default timeout allows up to 90 seconds in total. A timed-out
                // attempt yields null, which is read as false. A negative retries runs no attempt
                // and returns false, leaving status at Loading.
                while (!loaded && attempt <= retries) {
                    loaded = withTimeoutOrNull(timeoutDuration) { internalLoadAd(context) } ?: false
                    attempt++
                }
                loaded
            }
        } else {
            Log.i(TAG, "loadAd: $name doesn't need to be loaded")
            // Returns true when shouldLoadAd declines, so callers treat a load that was not needed
            // as a success.
            true
        }
    }

    fun showAd(
        activity: Activity,
        onNextAction: () -> Unit,
        onAdShowed: () -> Unit,
        onAdClosed: () -> Unit,
        onAdClicked: () -> Unit,
        onAdFailedToShow: (adError: AdError) -> Unit,
        onAdImpression: () -> Unit

    ) {
        Log.d(TAG, "showAd: $name")
        when (status) {
            AdStatus.None,
            AdStatus.Loading -> {
                Log.e(TAG, "showAd: $name not ready")
                onNextAction()
            }

            AdStatus.Failure -> {
                Log.e(TAG, "showAd: $name failed to load")
                onNextAction()
            }

            AdStatus.Shown -> {
                Log.e(TAG, "showAd: $name already shown")
                onNextAction()
            }

            AdStatus.Ready -> {
                val appOpenAd = ad

                if (appOpenAd != null) {
                    // The callback is attached before show so that no event is missed.
                    // onNextAction runs after the ad appears or fails to show, not when it closes;
                    // closing only reaches onAdClosed.
                    appOpenAd.fullScreenContentCallback =
                        fullscreenContentCallback(
                            { onAdClicked() },
                            onAdClosed,
                            { adError ->
                                onAdFailedToShow(adError)
                                onNextAction()
                            },
                            {
                                onAdImpression()
                                _statusFlow.value = AdStatus.Shown
                            },
                            {
                                onAdShowed()
                                onNextAction()
                            },
                        )
                    appOpenAd.show(activity)
                } else { onNextAction() }
            }
        }
    }
}
