/*
 * Bridges the native-ad load callback to a suspended caller: on load it attaches paid-event
 * tracking, logs a loaded analytics event, then resumes the waiting continuation with the ad.
 */
package ads.nativeloader

import android.util.Log
import com.fenvano.AnalyticsManager
import com.fenvano.ads.native_.NativeAdUnit
import com.google.android.gms.ads.nativead.NativeAd
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume

internal class AdLoadedListener(
    private val unit: NativeAdUnit, private val continuation: CancellableContinuation<NativeAd>
) : NativeAd.OnNativeAdLoadedListener {
    override fun onNativeAdLoaded(ad: NativeAd) {
        Log.i(unit.tag, "${unit.alias} onNativeAdLoaded")
        // From here on, paid events for this ad go to the unit's callback and to analytics.
        ad.setOnPaidEventListener(PaidEventListener(ad, unit))
        AnalyticsManager.logEvent("${unit.alias}_loaded")
        continuation.resume(ad)
    }
}
