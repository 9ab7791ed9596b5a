/*
 * Loads and shows one interstitial ad through the Google Mobile Ads SDK, tracking its lifecycle in
 * the status inherited from AdUnit. loadAd switches to the main dispatcher and calls fetchAd in a
 * retry loop, with each attempt bounded by a timeout. fetchAd turns the SDK's load callback into a
 * suspending call. The result goes into adInstance, and the status becomes Ready or Failure.
 * showAd branches on that status: only Ready with a stored ad attaches the paid and full-screen
 * callbacks and shows it, while the other listed statuses report a show failure.
 */
package com.fenvano.ads.interstitial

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
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import kotlin.coroutines.resume
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeoutOrNull

class IntersAdUnit(
    val id: String,
    val alias: String? = null
) : AdUnit<InterstitialAd>(id) {

    /**
     * Suspends until the SDK reports one outcome and resumes with the ad or null. attemptsLeft
     * only decides whether a load error is forwarded to adCallback, so earlier failed attempts
     * stay silent while the loop retries.
     */
    internal suspend fun fetchAd(
        context: Context,
        adCallback: AdCallback?,
        attemptsLeft: Int
    ): InterstitialAd? {
        return suspendCancellableCoroutine { continuation ->
            val adRequest = AdRequest.Builder().build()
            InterstitialAd.load(
                context,
                id,
                adRequest,
                object : InterstitialAdLoadCallback() {
                    override fun onAdFailedToLoad(adError: LoadAdError) {
                        super.onAdFailedToLoad(adError)
                        Log.e("ads_IntersAdUnit", "loadAd: $alias onAdFailedToLoad: ${adError.message}")

                        // Failure is only reported to the caller on the last attempt
                        if (attemptsLeft <= 1 && continuation.isActive){
                            adCallback?.nextAction()
                            adCallback?.adFailed(id, adError)
                        }
                        // If withTimeoutOrNull has already cancelled this coroutine, the
                        // cancellable continuation drops this resume, so a late callback cannot
                        // change the loop's result.
                        continuation.resume(null)
                    }

                    override fun onAdLoaded(ad: InterstitialAd) {
                        super.onAdLoaded(ad)
                        Log.e("ads_IntersAdUnit", "loadAd: $alias onAdLoaded")
                        AnalyticsManager.logEvent("${alias}_loaded")
                        continuation.resume(ad)
                    }


                })
            // Runs when the timeout or the caller cancels the wait. It only logs and does not stop
            // the pending SDK load, whose callback may still arrive, which is why the failure
            // branch checks isActive.
            continuation.invokeOnCancellation {
                Log.i("ads_IntersAdUnit", "loadAd: $alias cancelled")
            }
        }
    }

    /**
     * Returns true without loading when shouldLoadAd() is false; otherwise it returns whether an
     * ad arrived. Example: retries = 3 and timeout = 5000 allow up to three fetches of at most 5 s
     * each. With retries = 0 the loop never runs and the status ends as Failure with no callback.
     */
    override suspend fun loadAd(
        context: Context,
        timeout: Long,
        retries: Int,
        adLoadCallback: AdCallback?
    ): Boolean {
        Log.i("ads_IntersAdUnit", "loadAd $alias")
        return if (shouldLoadAd()) {
            Log.i("ads_IntersAdUnit", "loadAd: $alias loading")
            // Set before switching threads, so a showAd call during the load takes the "not ready"
            // branch.
            _adStatus.value = AdStatus.Loading
            withContext(Dispatchers.Main) {
                var attemptsLeft = retries
                var ad: InterstitialAd? = null
                var timedOut = false
                while (ad == null && attemptsLeft > 0) {
                    // Set true before each attempt and cleared only when fetchAd returns, with an
                    // ad or null, so after the loop it tells whether the last attempt hit the
                    // timeout.
                    timedOut = true
                    ad = withTimeoutOrNull(timeout) {
                        fetchAd(context, adLoadCallback, attemptsLeft).also { timedOut = false }
                    }
                    attemptsLeft--
                }
                // Only a final timeout produces this error with code -1; a final load error was
                // already reported inside fetchAd, so the caller is not told twice.
                if (ad == null && timedOut) {
                    adLoadCallback?.nextAction()
                    adLoadCallback?.adFailed(id, AdError(-1, "$alias load timed out", ""))
                }
                // Overwritten with the loop's result, which is null when every attempt failed.
                adInstance = ad
                _adStatus.value = if (ad != null) AdStatus.Ready else AdStatus.Failure
                ad != null
            }
        } else {
            Log.i("ads_IntersAdUnit", "loadAd: $alias doesn't need to be loaded")
            return true
        }
    }

    /**
     * Never loads. Each non-Ready status handled below calls nextAction, then adFailToShow with
     * code -1 and a message naming the alias.
     */
    fun showAd(activity: Activity, adShowCallback: AdCallback? = null) {
        Log.d("ads_IntersAdUnit", "showAd: $alias")
        when (adStatus.value) {
            AdStatus.Ready -> {
                adInstance?.apply {
                    setOnPaidEventListener { adValue ->
                        val adAlias = alias ?: "InterAd"
                        AnalyticsManager.onAdPaid(adAlias, id, adValue, responseInfo)
                        adShowCallback?.adPaid(adValue, responseInfo)
                    }
                    fullScreenContentCallback = object : FullScreenContentCallback() {
                        override fun onAdClicked() {
                            super.onAdClicked()
                            adShowCallback?.adClicked(id)
                            AppOpenManager.disableAppOpenResumeOnce()
                        }

                        override fun onAdDismissedFullScreenContent() {
                            super.onAdDismissedFullScreenContent()
                            adShowCallback?.adClosed(id)
                        }

                        override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                            Log.i("@@@XXX", "ads_IntersAdUnit onAdFailedToShowFullScreenContent")
                            super.onAdFailedToShowFullScreenContent(adError)
                            adShowCallback?.nextAction()
                            adShowCallback?.adFailToShow(id, adError)
                        }


                        override fun onAdImpression() {
                            super.onAdImpression()
                            // Status becomes Shown at impression rather than when the content
                            // opens, so a later showAd takes the "already shown" branch.
                            _adStatus.value = AdStatus.Shown
                            adShowCallback?.adImpression(id)
                        }

                        override fun onAdShowedFullScreenContent() {
                            super.onAdShowedFullScreenContent()
                            adShowCallback?.nextAction()
                            adShowCallback?.adShown(id)
                        }
                    }
                    show(activity)
                } ?: run {
                    Log.i("@@@XXX", "ads_IntersAdUnit interAd null")
                    adShowCallback?.nextAction()
                    adShowCallback?.adFailToShow(id, AdError(-1, "interAd null", ""))
                }

            }

            AdStatus.Shown -> {
                Log.e("ads_IntersAdUnit", "showAd: ads_IntersAdUnit $alias already shown")
                adShowCallback?.nextAction()
                adShowCallback?.adFailToShow(
                    id,
                    AdError(-1, "$alias already shown", "")
                )
            }

            AdStatus.Failure -> {
                Log.e("ads_IntersAdUnit", "showAd: ads_IntersAdUnit $alias failed to load")
                adShowCallback?.nextAction()
                adShowCallback?.adFailToShow(
                    id,
                    AdError(-1, "$alias failed to load", "")
                )
            }

            AdStatus.None, AdStatus.Loading -> {
                Log.e("ads_IntersAdUnit", "showAd: ads_IntersAdUnit $alias not ready")
                adShowCallback?.nextAction()
                adShowCallback?.adFailToShow(
                    id,
                    AdError(-1, "$alias not ready", "")
                )
            }

            else -> {}
        }
    }
}
