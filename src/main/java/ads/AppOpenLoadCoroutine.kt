/*
 * Suspending entry point that loads the app open group's ads through loadSameTimeBlocking.
 */
package ads

import android.content.Context
import com.fenvano.monetization.adgroup.AppOpenAdGroup

suspend fun AppOpenAdGroup.appOpenLoadCoroutine(
    context: Context,
) {
    loadSameTimeBlocking(context)
}
