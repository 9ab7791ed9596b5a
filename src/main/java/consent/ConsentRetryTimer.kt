/*
 * Waits out a consent retry delay in whole seconds, then resets consent and starts a new
 * ConsentGatherTask on the main thread. The countdown runs in the caller's coroutine, and the
 * manager's retryJob is cleared once the new attempt has started.
 */
package consent

import android.app.Activity
import android.util.Log
import com.fenvano.gdpr.GoogleMobileAdsConsentManager
import kotlin.reflect.KClass
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.withContext

/**
 * Counts down the remaining wait time once per second, then resets consent
 * and gathers it again on the main thread.
 */
internal class ConsentRetryTimer(
    endTime: Long,
    private val consentManager: GoogleMobileAdsConsentManager,
    private val activity: Activity,
    private val gatheringListener: GoogleMobileAdsConsentManager.OnConsentGatheringCompleteListener,
    private val splashScreen: KClass<*>?
) {
    private var remainingTime = endTime

    suspend fun run(scope: CoroutineScope) {
        delay(1000L)
        while (true) {
            Log.d("@@@XXX", "Waiting for consent again $remainingTime...")
            // Example: endTime 3000 becomes 2000, then 1000, then 0 on the third pass, so the
            // reset comes about three seconds after run starts; a value of 0 or less resets after
            // one second.
            remainingTime -= 1000L
            if (remainingTime <= 0L) {
                consentManager.resetConsent()
                withContext(Dispatchers.Main) {
                    ConsentGatherTask(consentManager, activity, gatheringListener, splashScreen).run()
                }
                break
            }
            // A cancelled scope returns here and skips clearing retryJob at the end.
            if (!scope.isActive || remainingTime <= 0L) {
                return
            }
            delay(1000L)
        }
        consentManager.retryJob?.cancel()
        consentManager.retryJob = null
    }
}
