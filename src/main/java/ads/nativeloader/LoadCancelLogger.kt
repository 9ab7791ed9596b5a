/*
 * Logs an error under the unit's tag saying its load was canceled, with the cause's message if
 * any.
 */
package ads.nativeloader

import android.util.Log
import com.fenvano.ads.native_.NativeAdUnit

internal class LoadCancelLogger(
    private val unit: NativeAdUnit
) : (Throwable?) -> Unit {
    override fun invoke(it: Throwable?) {
        Log.e(unit.tag, "loadAd: ${unit.alias} canceled: ${it?.message}")
    }
}
