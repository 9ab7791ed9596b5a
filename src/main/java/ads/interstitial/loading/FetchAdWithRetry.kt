package ads.interstitial.loading

import android.content.Context
import com.fenvano.ads.base.AdCallback
import com.fenvano.ads.interstitial.IntersAdUnit
import com.google.android.gms.ads.interstitial.InterstitialAd
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun fetchAdWithRetry(
    adUnit: IntersAdUnit,
    context: Context,
    callback: AdCallback,
    maxRetries: Int
): InterstitialAd? {
    val countdown = Ref.IntRef()
    countdown.element = maxRetries

    adUnit.adInstance = adUnit.fetchAd(context, callback, maxRetries)

    // At most maxRetries extra attempts follow the first fetch; maxRetries 0 or less means one
    // attempt.
    while (adUnit.adInstance == null && countdown.element > 0) {
        val attemptsLeft = countdown.element

        adUnit.adInstance = adUnit.fetchAd(context, callback, attemptsLeft)

        countdown.element--

        if (adUnit.adInstance == null) withContext(Dispatchers.Default) {
            // countdown is already decremented, so maxRetries 3 waits 2, 4, then 8 s. A wait
            // follows every failed fetch in the loop, including the last.
            backoffDelay(maxRetries, countdown)
        }
    }

    return adUnit.adInstance
}
