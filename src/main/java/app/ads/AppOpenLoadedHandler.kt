/*
 * App-open load-success hook: logs the unit name, then resumes the suspended coroutine with the ad
 * and no error.
 */
package app.ads

import android.util.Log
import com.fenvano.monetization.adunit.AppOpenAdUnit
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.appopen.AppOpenAd
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume

class AppOpenLoadedHandler(
    private val unit : AppOpenAdUnit,
    private val continuation: CancellableContinuation<Pair<AppOpenAd?, AdError?>>
) : (AppOpenAd) -> Unit {
    override fun invoke(ad: AppOpenAd) {
        Log.i("AppOpenAdUnit", "loadAd: ${unit.name} onAdLoaded")
        // The pair is (ad, null), the mirror of the failure handler's (null, error).
        continuation.resume(ad to null)
    }
}
