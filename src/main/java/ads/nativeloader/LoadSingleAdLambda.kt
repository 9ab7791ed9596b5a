/*
 * Starts a load for one unit with the given timeout and retries and ignores the result.
 */
package ads.nativeloader

import android.content.Context
import com.fenvano.ads.native_.NativeAdUnit

internal suspend fun LoadSingleAdLambda(
    adUnit: NativeAdUnit, context: Context, retries: Int, timeout: Long
) {
    adUnit.loadAd(context, timeout, retries)
}
