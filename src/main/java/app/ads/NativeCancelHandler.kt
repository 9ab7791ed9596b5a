/*
 * Cancellation handler for native-ad loads, logging an error with the unit name and the cause's
 * message, printed as null when absent.
 */
package app.ads

import android.util.Log

import com.fenvano.monetization.adunit.NativeAdUnit

// logs cancellation of NativeAdUnit.loadAd
internal class NativeCancelHandler(
    private val adUnit: NativeAdUnit
) : (Throwable?) -> Unit {
    override fun invoke(cause: Throwable?) {
        Log.e("NativeAdUnit", "loadAd: ${adUnit.name} canceled: ${cause?.message}")
    }
}
