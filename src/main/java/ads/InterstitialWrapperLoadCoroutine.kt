/*
 * Suspending wrapper that loads one interstitial ad and returns whatever loadAd returns.
 */
package ads

import android.content.Context
import com.fenvano.monetization.adwrapper.InterstitialAdWrapper

suspend fun InterstitialAdWrapper.interstitialWrapperLoadCoroutine(
    context: Context,
) = loadAd(
    context
)
