/*
 * Failure callback for an interstitial load: logs the error message under the unit's name and
 * resumes the waiting coroutine with no ad and the LoadAdError.
 */
package app.ads

import android.util.Log

import com.fenvano.monetization.adunit.InterstitialAdUnit
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd

import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation

internal class InterstitialFailedHandler(
    private val adUnit: InterstitialAdUnit,
    private val continuation: CancellableContinuation<Pair<InterstitialAd?, AdError?>>
) : (LoadAdError) -> Unit {
    override fun invoke(error: LoadAdError) {
        Log.e("InterstitialAdUnit", "loadAd: ${adUnit.name} onAdFailedToLoad: ${error.message}")
        // A second resume on the same continuation would throw, so this must be reached at most
        // once per load.
        continuation.resume(Pair(null, error))
    }
}
