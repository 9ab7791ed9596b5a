/*
 * Suspending entry point that loads the interstitial group's ads through loadAlternativeBlocking,
 * passing the timeout unchanged.
 */
package ads

import android.content.Context
import com.fenvano.monetization.adgroup.InterstitialAdGroup

suspend fun InterstitialAdGroup.interstitialLoadWithTimeoutCoroutine(
    context: Context,
    timeout: Long,
) {
    loadAlternativeBlocking(context, timeout)
}
