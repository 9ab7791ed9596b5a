/*
 * Suspending entry point that loads the interstitial group's ads through loadSameTimeBlocking.
 */
package ads

import android.content.Context
import com.fenvano.monetization.adgroup.InterstitialAdGroup

suspend fun InterstitialAdGroup.interstitialLoadCoroutine(
    context: Context,
) {
    loadSameTimeBlocking(context)
}
