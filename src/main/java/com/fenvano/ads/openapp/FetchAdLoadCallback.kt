/*
 * Resumes the continuation from fetchAd once for each SDK load result. On failure, it first
 * reports adFailed and then resumes with null. On success, it first attaches a paid-event listener
 * and logs a loaded event, then resumes with the ad.
 */
package com.fenvano.ads.openapp

import android.util.Log

import com.fenvano.AnalyticsManager
import com.fenvano.ads.base.AdCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.OnPaidEventListener
import com.google.android.gms.ads.appopen.AppOpenAd

import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume

class FetchAdLoadCallback(
    val adUnit: AppOpenAdUnit,
    val adCallback: AdCallback?,
    private val continuation: CancellableContinuation<AppOpenAd?>
) : AppOpenAd.AppOpenAdLoadCallback() {

    override fun onAdFailedToLoad(loadAdError: LoadAdError) {
        Log.e(adUnit.logTag, "loadAd: ${adUnit.alias} onAdFailedToLoad: ${loadAdError.message}")
        super.onAdFailedToLoad(loadAdError)
        adCallback?.adFailed(adUnitId = adUnit.id, error = loadAdError)
        continuation.resume(null)
    }

    override fun onAdLoaded(openAd: AppOpenAd) {
        super.onAdLoaded(openAd)
        // The listener is set before the ad is handed back, so paid events that fire after the ad
        // is shown reach the caller's callback together with the response info.
        openAd.onPaidEventListener = OnPaidEventListener { adValue ->
            adCallback?.adPaid(adValue, openAd.responseInfo)
        }
        AnalyticsManager.logEvent("${adUnit.alias}_loaded")
        continuation.resume(openAd)
    }
}
