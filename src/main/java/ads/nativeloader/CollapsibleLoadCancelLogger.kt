/*
 * Logs a cancelled load at error level under the unit's tag; a null cause prints as null.
 */
package ads.nativeloader

import android.util.Log
import com.fenvano.ads.native_.NativeCollapsibleAdUnit

fun NativeCollapsibleAdUnit.loadAdCancel(e: Throwable?) {
    Log.e(tag, "loadAd: ${this.alias} canceled: ${e?.message}")
}
