/*
 * Takes a freshly loaded native ad, attaches paid-event reporting, logs the load and hands the ad
 * to the suspended coroutine waiting on the continuation.
 */
package ads.nativeloader

import android.util.Log
import com.fenvano.AnalyticsManager
import com.fenvano.ads.native_.NativeCollapsibleAdUnit
import com.google.android.gms.ads.nativead.NativeAd
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation

class NativeAdLoadedListener(
    private val adUnit: NativeCollapsibleAdUnit,
    private val continuation: CancellableContinuation<NativeAd>
) : NativeAd.OnNativeAdLoadedListener {
    override fun onNativeAdLoaded(nativeAd: NativeAd) {
        Log.i(adUnit.tag, "${adUnit.alias} onNativeAdLoaded")
        nativeAd.onPaidEventListener = CollapsiblePaidEventListener(nativeAd, adUnit)

        AnalyticsManager.logEvent("${adUnit.alias}_loaded")
        // If the waiting coroutine is no longer active, nothing will receive the ad, so it is
        // destroyed here rather than resumed.
        if (continuation.isActive) continuation.resume(nativeAd) else nativeAd.destroy()
    }
}
