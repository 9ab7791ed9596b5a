/*
 * Tries the pool's units in list order and returns at the first whose loadAd reports true; if none
 * does, nothing else happens.
 */
package app.openad.loading

import android.content.Context
import com.fenvano.ads.base.AdCallback
import com.fenvano.ads.openapp.AppOpenAdPool

suspend fun loadAdPool(
    pool: AppOpenAdPool,
    context: Context,
    timeoutMillis: Long,
    maxAttempts: Int,
    callback: AdCallback
) {
    pool.adList.forEach { unit ->
        if (unit.loadAd(context, timeoutMillis, maxAttempts, callback)) return
    }
}
