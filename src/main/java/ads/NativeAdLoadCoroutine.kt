/*
 * Loads one native wrapper in a coroutine, ignoring what loadAd returns.
 */
package ads

import android.content.Context
import com.fenvano.monetization.adwrapper.NativeAdWrapper

suspend fun loadNativeAd(
    wrapper: NativeAdWrapper,
    context: Context
) {
    wrapper.loadAd(context)
}
