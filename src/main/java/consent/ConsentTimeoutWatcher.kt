package consent

import android.util.Log
import com.fenvano.gdpr.GoogleMobileAdsConsentManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive

/**
 * Waits until the consent timeout has elapsed and then reports completion
 * if consent gathering has not finished and no form is available.
 */
internal class ConsentTimeoutWatcher(
    private val consentManager: GoogleMobileAdsConsentManager,
    private val gatheringListener: GoogleMobileAdsConsentManager.OnConsentGatheringCompleteListener
) {
    /** Polls once per second while [scope] is active. */
    suspend fun watch(scope: CoroutineScope) {
        var timePassed = 1
        while (true) {
            if (!scope.isActive) {
                return
            }
            Log.d("@@@XXX", "Detecting consent timeout...")
            // timePassed starts at 1, so the first check counts one second. With a 3000 ms
            // timeout, checks at 1000 and 2000 fail, 3000 passes, and one more delay gives 3 s in
            // total.
            if (consentManager.gatherConsentTimeoutMs <= timePassed * 1000) {
                delay(1000L)
                break
            }
            delay(1000L)
            timePassed++
        }
        Log.e("@@@XXX", "3 Consent gather done requestConsentDone = " + consentManager.consentGatheringDone.get())
        // Returns without calling the listener if gathering already finished or a form can still
        // be shown, so completion is reported only once.
        if (consentManager.consentGatheringDone.get() || consentManager.consentInformation.isConsentFormAvailable) {
            return
        }
        // The flag is set before the listener is called, so later checks see gathering as done.
        consentManager.consentGatheringDone.set(true)
        Log.d("@@@XXX", "=> Consent timeout")
        consentManager.timeoutJob?.cancel()
        consentManager.timeoutJob = null
        gatheringListener.consentGatheringComplete(null)
    }
}
