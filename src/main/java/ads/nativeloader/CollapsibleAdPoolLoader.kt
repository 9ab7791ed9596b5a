/*
 * Walks the collapsible pool in list order and stops at the first unit whose loadAd reports true.
 */
package ads.nativeloader

import android.content.Context
import com.fenvano.ads.native_.NativeCollapsibleAdPool

internal suspend fun CollapsibleAdPoolLoader(
    pool: NativeCollapsibleAdPool,
    context: Context,
    retries: Int,
    timeout: Long
) {
    for (adUnit in pool.adList) {
        if (adUnit.loadAd(context, timeout, retries)) return
    }
}
