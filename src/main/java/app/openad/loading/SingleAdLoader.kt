/*
 * Loads one unit, passing attempt through as the attempt limit and ignoring the boolean that
 * loadAd returns.
 */
package app.openad.loading

import android.content.Context
import com.fenvano.ads.base.AdCallback
import com.fenvano.ads.openapp.AppOpenAdUnit

suspend fun loadSingleAd(
    unit: AppOpenAdUnit,
    context: Context,
    timeoutMillis: Long,
    attempt: Int,
    callback: AdCallback
) {
    unit.loadAd(context, timeoutMillis, attempt, callback)
}
