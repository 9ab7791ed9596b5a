package ads.nativeloader

import android.content.Context
import com.fenvano.ads.native_.NativeAdUnit

internal suspend fun LoadAdWithTimeout(
    adUnit: NativeAdUnit, context: Context
) {
    // The timeout is fixed at 25000 and the retries at 2, and the loadAd result is ignored.
    adUnit.loadAd(context, 25000L, 2)
}
