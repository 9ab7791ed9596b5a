package app.ads

import android.content.Context
import com.fenvano.monetization.adunit.AppOpenAdUnit
import com.google.android.gms.ads.appopen.AppOpenAd

// One initial attempt plus up to maxRetries further attempts until an ad loads.
suspend fun loadAppOpenWithRetries(
    maxRetries: Int,
    unit: AppOpenAdUnit,
    context: Context
): AppOpenAd? {
    var tries = maxRetries
    var result = unit.internalLoadAd(context)

    // Example: maxRetries 2 allows at most three loads, and zero or a negative value allows only
    // the first.
    while (result.first == null && tries > 0) {
        result = unit.internalLoadAd(context)
        tries--
    }

    return result.first
}
