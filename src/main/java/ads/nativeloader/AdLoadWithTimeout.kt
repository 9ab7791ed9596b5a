/*
 * Passes the timeout and retry count unchanged to the unit's loadAd.
 */
package ads.nativeloader

import android.content.Context
import com.fenvano.ads.native_.NativeCollapsibleAdUnit

suspend fun NativeCollapsibleAdUnit.loadAdWithTimeout(context: Context, timeoutMillis: Long, retries: Int) {
    loadAd(context, timeoutMillis, retries)
}
