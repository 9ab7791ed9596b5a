/*
 * App-open load-failure hook: logs the unit name and message, then resumes the suspended coroutine
 * without an ad.
 */
package app.ads

import android.util.Log
import com.fenvano.monetization.adunit.AppOpenAdUnit
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.appopen.AppOpenAd
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume

class AppOpenLoadFailedHandler(
    private val unit : AppOpenAdUnit,
    private val continuation: CancellableContinuation<Pair<AppOpenAd?, AdError?>>
) : (LoadAdError) -> Unit {
    override fun invoke(error: LoadAdError) {
        Log.e("AppOpenAdUnit", "loadAd: ${unit.name} onAdFailedToLoad: ${error.message}")
        // The pair is (null, error), and a continuation may be resumed only once per load.
        continuation.resume(null to error)
    }
}
