package app.ads

import android.content.Context

import com.fenvano.monetization.adunit.NativeAdUnit
import com.google.android.gms.ads.nativead.NativeAd

// one initial attempt, then up to retryAttempts more while no ad was loaded
internal suspend fun NativeAdUnit.loadNativeWithRetry(
    retryAttempts: Int,
    context: Context
): NativeAd? {
    val result = internalLoadAd(context)
    // Stops on a loaded ad or no attempts left; negative retryAttempts acts like zero.
    if (result.first != null || retryAttempts <= 0) return result.first
    return loadNativeWithRetry(retryAttempts - 1, context)
}
