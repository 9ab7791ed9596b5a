/*
 * Suspending wrapper that loads one app open ad and returns whatever loadAd returns.
 */
package ads

import android.content.Context
import com.fenvano.monetization.adwrapper.AppOpenAdWrapper

suspend fun AppOpenAdWrapper.appOpenWrapperLoadCoroutine(
    context: Context,
) = loadAd(context)
