/*
 * Logs a cancelled app-open load with the unit name and the cause's message, which may be null.
 */
package app.ads

import android.util.Log
import com.fenvano.monetization.adunit.AppOpenAdUnit

class AppOpenCancelledHandler(
    private val unit: AppOpenAdUnit
) : (Throwable?) -> Unit {
    override fun invoke(error: Throwable?) {
        Log.e("AppOpenAdUnit", "loadAd: ${unit.name} cancelled: ${error?.message}")
    }
}
