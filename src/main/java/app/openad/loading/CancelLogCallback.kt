/*
 * Logs an error with the unit's tag and alias saying its load was canceled, plus any throwable
 * message.
 */
package app.openad.loading

import android.util.Log
import com.fenvano.ads.openapp.AppOpenAdUnit

class CancelLogCallback(private val unit: AppOpenAdUnit) : (Throwable?) -> Unit {
    override fun invoke(throwable: Throwable?) {
        Log.e(unit.logTag, "loadAd: ${unit.alias} canceled: ${throwable?.message}")
    }
}
