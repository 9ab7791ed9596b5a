/*
 * Success callback for an interstitial load: logs an info line with the unit name and resumes the
 * waiting coroutine with the ad and no error.
 */
package app.ads

import android.util.Log

import com.fenvano.monetization.adunit.InterstitialAdUnit
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.interstitial.InterstitialAd

import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation

internal class InterstitialLoadedHandler(
    private val adUnit: InterstitialAdUnit,
    private val continuation: CancellableContinuation<Pair<InterstitialAd?, AdError?>>
) : (InterstitialAd) -> Unit {
    override fun invoke(ad: InterstitialAd) {
        Log.i("InterstitialAdUnit", "loadAd: ${adUnit.name} onInterstitialLoad")
        // The retry wrapper treats a non-null first element as success and stops retrying.
        continuation.resume(Pair(ad, null))
    }
}
