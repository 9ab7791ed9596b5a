/*
 * Suspending entry point that loads the app open group's ads through loadAlternativeBlocking,
 * passing the timeout unchanged.
 */
package ads

import android.content.Context
import com.fenvano.monetization.adgroup.AppOpenAdGroup

suspend fun AppOpenAdGroup.appOpenLoadWithTimeoutCoroutine(
    context: Context,
    timeout: Long,
) {
    loadAlternativeBlocking(context, timeout)
}
