/*
 * Runs a fresh consent gathering pass and decides what happens after each result. run() gives
 * gatherConsent a ConsentGatheringRelay built from the same listener, manager, activity and splash
 * screen. onConsentResult then either asks for another attempt while personalized ads are still
 * not allowed, or restarts the app into the splash screen once they are.
 */
package consent

import android.app.Activity
import android.util.Log
import app.gdpr.ConsentGatheringRelay
import com.fenvano.AnalyticsManager
import com.fenvano.data.local.AppPreferences
import com.fenvano.gdpr.GoogleMobileAdsConsentManager
import com.google.android.ump.FormError
import kotlin.reflect.KClass

/** Starts another consent gathering attempt and handles its result. */
internal class ConsentGatherTask(
    private val consentManager: GoogleMobileAdsConsentManager,
    private val activity: Activity,
    private val gatheringListener: GoogleMobileAdsConsentManager.OnConsentGatheringCompleteListener,
    private val splashScreen: KClass<*>?
) {
    fun run() {
        consentManager.gatherConsent(
            activity,
            ConsentGatheringRelay(
                gatheringListener,
                consentManager,
                activity, splashScreen, 1
            ),
            timeoutCheck = false,
            checkPreviousSession = false
        )
    }

    companion object {
        /**
         * Restarts the app when personalized ads are allowed after consent,
         * otherwise tries to gather consent again while retries remain.
         */
        fun onConsentResult(
            gatheringListener: GoogleMobileAdsConsentManager.OnConsentGatheringCompleteListener,
            consentManager: GoogleMobileAdsConsentManager,
            activity: Activity,
            splashScreen: KClass<*>?,
            error: FormError?
        ) {
            // The listener is told first, so it hears every result whether a retry, a restart or
            // neither follows.
            gatheringListener.consentGatheringComplete(error)
            Log.e(
                "@@@XXX",
                "1 canShowPersonalizedAds = " + consentManager.canShowPersonalizedAds(activity) +
                    ", error = " + error + ", splashScreen = " + splashScreen
            )
            if (!consentManager.canShowPersonalizedAds(activity)) {
                // Retries go on while the stored count is 0 to 3; at 4 or more a refusal leads to
                // nothing beyond the listener call.
                if (AppPreferences.retriedConsent <= 3) {
                    // Any pending retry job is dropped before the new attempt is requested.
                    consentManager.retryJob?.cancel()
                    consentManager.retryJob = null
                    AppPreferences.lastDeniedConsent = System.currentTimeMillis()
                    consentManager.tryGatherConsentAgain(activity, gatheringListener, splashScreen)
                }
            } else if (error == null && splashScreen != null) {
                consentManager.retryJob?.cancel()
                consentManager.retryJob = null
                AnalyticsManager.logEvent("gdpr_consent_restart")
                consentManager.restartApp(activity, splashScreen)
            }
        }
    }
}
