package ads.nativeloader

import android.content.Context
import com.fenvano.ads.native_.NativeAdUnit

internal suspend fun LoadAdUnitLambda(
    adUnit: NativeAdUnit, context: Context, retries: Int, timeout: Long
) {
    // The loadAd result is ignored, and named arguments keep timeout and retries from being swapped.
    adUnit.loadAd(context = context, retries = retries, timeout = timeout)
}
