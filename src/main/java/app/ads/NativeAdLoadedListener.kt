/*
 * Native-ad loaded listener that logs the unit name and resumes the suspended load with the ad and
 * a null error.
 */
package app.ads

import android.util.Log

import com.fenvano.monetization.adunit.NativeAdUnit
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.nativead.NativeAd

import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation

// listener for NativeAdUnit.loadAd
internal class NativeAdLoadedListener(
    private val adUnit: NativeAdUnit,
    private val continuation: CancellableContinuation<Pair<NativeAd?, AdError?>>
) : NativeAd.OnNativeAdLoadedListener {
    override fun onNativeAdLoaded(nativeAd: NativeAd) {
        Log.i("NativeAdUnit", "loadAd: ${adUnit.name} onNativeAdLoaded")
        // A second loaded callback on this continuation would throw IllegalStateException.
        continuation.resume(Pair(nativeAd, null))
    }
}
