/*
 * Loads with a fixed 25000 ms timeout and 2 retries through loadAdWithTimeout.
 */
package ads.nativeloader

import android.content.Context
import com.fenvano.ads.native_.NativeCollapsibleAdUnit

suspend fun NativeCollapsibleAdUnit.loadAdWithDefaults(context: Context) {
    loadAdWithTimeout(context = context, timeoutMillis = 25000, retries = 2)
}
