/*
 * Loads a native ad for its unit id by bridging the AdLoader callbacks into one suspending call.
 * loadAd passes the shared status gate, marks the unit Loading and runs the load on the main
 * dispatcher. It then stores the ad, its timestamp and Ready, or sets Failure when no ad came
 * back.
 */
package com.fenvano.monetization.adunit

import android.content.Context
import android.util.Log
import app.ads.NativeAdLoadedListener
import app.ads.NativeCancelHandler
import com.fenvano.monetization.enums.AdStatus
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.nativead.NativeAd
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import kotlin.coroutines.resume

private const val TAG = "NativeAdUnit"

class NativeAdUnit(id: String, name: String) : AdUnit<NativeAd>(id, name) {

    /**
     * Suspends until the loader reports. A failure resumes with a null ad and the error, while the
     * loaded path goes through NativeAdLoadedListener, which is given this unit and the
     * continuation.
     */
    internal suspend fun internalLoadAd(context: Context): Pair<NativeAd?, AdError?> =
        suspendCancellableCoroutine { continuation ->
            AdLoader.Builder(context, id)
                .forNativeAd(NativeAdLoadedListener(this, continuation))
                .withAdListener(object : AdListener() {
                    override fun onAdFailedToLoad(error: LoadAdError) {
                        Log.e(TAG, "loadAd: $name onAdFailedToLoad: ${error.message}")
                        continuation.resume(Pair(null, error))
                    }
                })
                .build()
                .loadAd(AdRequest.Builder().build())
            continuation.invokeOnCancellation(NativeCancelHandler(this))
        }

    suspend fun loadAd(context: Context): Boolean {
        Log.i(TAG, "loadAd: $name")
        // A load under way or an ad already ready returns true without loading, so callers count
        // that case as success.
        if (!shouldLoadAd()) return true
        _statusFlow.value = AdStatus.Loading
        // Only the ad is used; the error was already logged by onAdFailedToLoad.
        val nativeAd = withContext(Dispatchers.Main) { internalLoadAd(context).first }
        if (nativeAd == null) {
            _statusFlow.value = AdStatus.Failure
            return false
        }
        ad = nativeAd
        adLoadedTimestamp = System.currentTimeMillis()
        _statusFlow.value = AdStatus.Ready
        return true
    }
}
