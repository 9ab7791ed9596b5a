/*
 * Wraps one app-open ad unit id and keeps its loaded ad and its status. fetchAd turns the SDK's
 * callback-based load into a suspend call. loadAd retries that call on the main thread, each
 * attempt with a timeout, and moves the status to Loading and then to Ready or Failure. showAd
 * shows the ad only while the status is Ready. The status and adInstance fields come from the
 * AdUnit base class.
 */
package com.fenvano.ads.openapp

import android.app.Activity
import android.content.Context
import android.util.Log

import com.fenvano.ads.base.AdCallback
import com.fenvano.ads.base.AdStatus
import com.fenvano.ads.base.AdUnit
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.appopen.AppOpenAd

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeoutOrNull

class AppOpenAdUnit(val id: String, val alias: String? = null) :
    AdUnit<AppOpenAd>(id) {

    val logTag = "ads_AppOpenAdUnit"

    /**
     * Suspends until FetchAdLoadCallback resumes it, with the loaded ad or with null on failure.
     */
    internal suspend fun fetchAd(context: Context, adLoadCallback: AdCallback?): AppOpenAd? =
        suspendCancellableCoroutine { continuation ->
            val request = AdRequest.Builder().build()
            AppOpenAd.load(context, id, request, FetchAdLoadCallback(this, adLoadCallback, continuation))
            // On cancellation, for example when withTimeoutOrNull expires, this only logs, and
            // nothing here cancels the SDK request.
            continuation.invokeOnCancellation {
                Log.i(logTag, "fetchAd: $alias cancelled")
            }
        }

    override suspend fun loadAd(
        context: Context,
        timeout: Long,
        retries: Int,
        adLoadCallback: AdCallback?
    ): Boolean {
        Log.i(logTag, "loadAd: $alias")

        if (shouldLoadAd()) {

            Log.i(logTag, "loadAd: $alias loading")
            _adStatus.value = AdStatus.Loading

            // The SDK load runs on the main thread. For retries = 2 and timeout = 30000, there are
            // at most two attempts of up to 30 s each, and a timeout counts the same as a failed
            // load. With retries = 0, no attempt is made and the unit goes straight to Failure.
            return withContext(Dispatchers.Main) {
                // Each attempt is bounded by the timeout
                repeat(retries) {
                    val ad = withTimeoutOrNull(timeout) { fetchAd(context, adLoadCallback) }
                    if (ad != null) {
                        adInstance = ad
                        _adStatus.value = AdStatus.Ready
                        return@withContext true
                    }
                }
                _adStatus.value = AdStatus.Failure
                false
            }
        } else {
            Log.i(logTag, "loadAd: $alias doesn't need to be loaded")
        }

        // true is also returned when no load was needed, which stops the Alternative loop in the
        // pool at this unit.
        return true
    }

    fun showAd(activity: Activity, adShowCallback: AdCallback? = null) {
        Log.d(logTag, "showAd: $alias - status: ${adStatus.value}")

        // Every status other than Ready ends in nextAction, so the caller can always continue its
        // flow.
        when (adStatus.value) {
            AdStatus.None, AdStatus.Loading -> {
                Log.e(logTag, "showAd: $alias not ready")
                adShowCallback?.nextAction()
            }
            AdStatus.Failure -> {
                Log.e(logTag, "showAd: $alias failed to load")
                adShowCallback?.nextAction()
            }
            AdStatus.Shown -> {
                Log.e(logTag, "showAd: $alias already shown")
                adShowCallback?.nextAction()
            }
            AdStatus.Ready -> {
                adInstance?.also {
                    // AppOpenAdShowCallback is attached before show so that it receives the ad's
                    // full-screen events.
                    it.fullScreenContentCallback = AppOpenAdShowCallback(adShowCallback, this)
                    it.show(activity)
                } ?: adShowCallback?.nextAction()
            }
        }
    }
}
