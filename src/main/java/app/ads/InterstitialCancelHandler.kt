/*
 * Logs an error naming the interstitial unit when a load is cancelled; a null cause prints as
 * null.
 */
package app.ads

import android.util.Log

import com.fenvano.monetization.adunit.InterstitialAdUnit

internal class InterstitialCancelHandler(
    private val adUnit: InterstitialAdUnit
) : (Throwable?) -> Unit {
    override fun invoke(cause: Throwable?) {
        Log.e("InterstitialAdUnit", "loadAd: ${adUnit.name} cancelled: ${cause?.message}")
    }
}
