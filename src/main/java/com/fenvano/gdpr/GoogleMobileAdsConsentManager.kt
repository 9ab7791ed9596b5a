/*
 * Manages GDPR consent through Google's User Messaging Platform and reads the resulting IAB TCF
 * strings from default shared preferences to decide which kinds of ads are allowed. gatherConsent
 * requests a consent info update and shows the form when needed. It reports completion through the
 * listener, guarded by the shared consentGatheringDone flag and an optional timeout coroutine. The
 * companion callbacks cancel that timeout and record denial times and a retry counter in
 * AppPreferences. While personalized ads stay disallowed, tryGatherConsentAgain and
 * onConsentFormDismissed loop back into gatherConsent after a delay. Test devices and debug mode
 * must be set before gatherConsent, which reads them.
 */
package com.fenvano.gdpr

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.util.Log
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.preference.PreferenceManager
import com.fenvano.AnalyticsManager
import com.fenvano.ads.utils.AppUtils
import com.fenvano.data.local.AppPreferences
import com.google.android.ump.ConsentDebugSettings
import com.google.android.ump.ConsentForm
import com.google.android.ump.ConsentInformation
import com.google.android.ump.ConsentRequestParameters
import com.google.android.ump.FormError
import com.google.android.ump.UserMessagingPlatform
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.reflect.KClass
import kotlin.system.exitProcess
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class GoogleMobileAdsConsentManager private constructor(context: Context) {
    internal val consentInformation: ConsentInformation =
        UserMessagingPlatform.getConsentInformation(context)
    /**
     * 3 * 5 * 1000 = 15000 ms, the minimum gap tryGatherConsentAgain keeps between a recorded
     * denial and the next consent request.
     */
    private val retryTimeoutMs: Int = 3 * 5 * 1000
    /**
     * Set only by enableDebugMode; when true, gatherConsent forces the EEA debug geography.
     */
    private var debugMode = false
    /**
     * Pending delayed retry from tryGatherConsentAgain; it is cancelled and replaced on each new
     * retry, so this field holds at most one.
     */
    internal var retryJob: Job? = null

    /**
     * Hashed ids passed to the consent debug settings on every gatherConsent call.
     */
    private val testDeviceIds = arrayListOf("")

    /**
     * Set to true by onConsentFormResult when no form can be built, and nothing in this class sets
     * it back to false. While true, gatherConsent starts no timeout and skips the previous-session
     * reset and shortcut, and tryGatherConsentAgain reports completion right away.
     */
    var isNoConsentForm = AtomicBoolean(false)

    /**
     * Ids take effect only on the next gatherConsent call, which copies them into the debug
     * settings.
     */
    fun addTestDevice(vararg device: String) {
        testDeviceIds.addAll(device)
    }

    /**
     * Reads the TCF strings, where character n (1-based) is '1' when purpose or vendor n is
     * allowed, and checks vendor position 755. Ads are allowed when purpose 1 has consent with
     * vendor consent. Each of purposes 2, 7, 9 and 10 must also have either consent plus vendor
     * consent or legitimate interest plus vendor legitimate interest. Missing keys become empty
     * strings, which yield false.
     */
    fun canShowAds(context: Context): Boolean {
        val prefs = PreferenceManager.getDefaultSharedPreferences(context.applicationContext)
        val purposeConsent = prefs.getString("IABTCF_PurposeConsents", "") ?: ""
        val vendorConsent = prefs.getString("IABTCF_VendorConsents", "") ?: ""
        val vendorInterests = prefs.getString("IABTCF_VendorLegitimateInterests", "") ?: ""
        val purposeInterests = prefs.getString("IABTCF_PurposeLegitimateInterests", "") ?: ""

        val admobConsent = hasConsentForIndex(vendorConsent, 755)
        val admobInterest = hasConsentForIndex(vendorInterests, 755)

        // Purpose 1 OK ?
        // And admob vendor has the consent
        val isPurpose1OK = allPurposesConsented(listOf(1), purposeConsent, admobConsent)

        // Purpose 2, 7, 9, 10 OK ?
        // And admob vendor has the consent
        // Or has the legit interest
        val arePurposes279and10OK = allVendorsAndPurposesConsented(
            listOf(2, 7, 9, 10), purposeConsent, purposeInterests, admobConsent, admobInterest
        )
        return isPurpose1OK && arePurposes279and10OK
    }

    /**
     * Same checks as canShowAds, but purposes 3 and 4 must also have consent together with vendor
     * consent; legitimate interest is not accepted for purposes 1, 3 or 4.
     */
    fun canShowPersonalizedAds(context: Context): Boolean {
        val prefs = PreferenceManager.getDefaultSharedPreferences(context.applicationContext)
        val purposeConsent = prefs.getString("IABTCF_PurposeConsents", "") ?: ""
        val vendorConsent = prefs.getString("IABTCF_VendorConsents", "") ?: ""
        val vendorInterests = prefs.getString("IABTCF_VendorLegitimateInterests", "") ?: ""
        val purposeInterests = prefs.getString("IABTCF_PurposeLegitimateInterests", "") ?: ""

        val admobConsent = hasConsentForIndex(vendorConsent, 755)
        val admobInterest = hasConsentForIndex(vendorInterests, 755)

        // Purpose 1 OK ?
        // Purpose 3, 4 OK ?
        // AND admob vendor has consent for those purposes
        val arePurposes13and4OK = allPurposesConsented(listOf(1, 3, 4), purposeConsent, admobConsent)

        // Purposes 2, 7, 9, 10 OK?
        // And admob vendor has consent
        // Or has the legit interest
        val arePurposes279and10OK = allVendorsAndPurposesConsented(
            listOf(2, 7, 9, 10), purposeConsent, purposeInterests, admobConsent, admobInterest
        )
        return arePurposes13and4OK && arePurposes279and10OK
    }

    /**
     * Call before gatherConsent: it forces EEA geography and registers this device as a test
     * device using the uppercase MD5 of AppUtils.getDeviceId. When the id is null or empty, only
     * the geography is changed.
     */
    fun enableDebugMode(context: Context) {
        debugMode = true
        val deviceId = AppUtils.getDeviceId(context)
        Log.e("@@@XXX", "deviceId = $deviceId")
        if(!deviceId.isNullOrEmpty()) {
            val hashedDeviceId = AppUtils.md5(deviceId)
            Log.e("@@@XXX", "Test Device Id = $hashedDeviceId")
            addTestDevice(hashedDeviceId!!.uppercase())
        }
    }
    /**
     * Coroutine that ends gathering with a null error if no UMP callback arrives within
     * gatherConsentTimeoutMs; each callback path cancels and clears it.
     */
    internal var timeoutJob: Job? = null
    /**
     * Shared guard so the timeout, the previous-session shortcut and most UMP callback paths
     * report completion at most once per round; resetConsent clears it.
     */
    val consentGatheringDone = AtomicBoolean(false)

    /**
     * When the timeout is started, the activity must implement LifecycleOwner, since it is cast to
     * reach lifecycleScope, and the coroutine is tied to that lifecycle. The deep parameter is not
     * read.
     */
    fun gatherConsent(activity: Activity,
                      onConsentGatheringCompleteListener : OnConsentGatheringCompleteListener,
                      timeoutCheck: Boolean = true,
                      checkPreviousSession: Boolean = true,
                      deep: Int = 1) {

        val debugSettings = ConsentDebugSettings.Builder(activity.applicationContext)
        if (debugMode) {
            debugSettings.setDebugGeography(ConsentDebugSettings.DebugGeography.DEBUG_GEOGRAPHY_EEA)
        }
        testDeviceIds.forEach {
            debugSettings.addTestDeviceHashedId(it)
        }

        val params = ConsentRequestParameters
            .Builder()
            .setConsentDebugSettings(debugSettings.build())
            .build()

        // Skipped when the caller disables it, as retries do, or when a form is known to be
        // unavailable.
        if (timeoutCheck && !isNoConsentForm.get()) {
            timeoutJob?.cancel()
            // Completes the gathering without consent if no answer arrives in time
            timeoutJob = (activity as LifecycleOwner).lifecycleScope.launch(Dispatchers.Main) {
                delay(gatherConsentTimeoutMs.toLong())
                if (!consentGatheringDone.get()) {
                    consentGatheringDone.set(true)
                    onConsentGatheringCompleteListener.consentGatheringComplete(null)
                }
            }
        }

        // When stored consent no longer permits ads, UMP state is reset before the update so the
        // form can be shown again; this also clears consentGatheringDone.
        if (checkPreviousSession && !isNoConsentForm.get() && !canShowAds(activity)) {
            resetConsent()
        }

        // Asynchronous: the success callback goes on to show the form if required, and the failure
        // callback records the error; both finish through the companion helpers.
        consentInformation.requestConsentInfoUpdate(
            activity,
            params,
            { showConsentFormIfRequired(activity, this, onConsentGatheringCompleteListener) },
            { error -> onConsentFormLoadError(this, activity, onConsentGatheringCompleteListener, error) }
        )

        // Runs right after the request is issued, without waiting for it. If stored consent
        // already allows ads, gathering completes at once, and the later form callback finds
        // consentGatheringDone set and skips the listener, except in the no-form branch. Example:
        // a returning user with full consent gets the gdpr_consented_full event and an immediate
        // null completion.
        if (checkPreviousSession &&
            consentInformation.canRequestAds() &&
            canShowAds(activity) &&
            isNoConsentForm.get() == false
        ) {
            if (canShowPersonalizedAds(activity)) {
                AnalyticsManager.logEvent("gdpr_consented_full")
            } else {
                AnalyticsManager.logEvent("gdpr_consented_half")
            }

            timeoutJob?.cancel()
            timeoutJob = null
            Log.d("@@@XXX", "Init base on previous consent session")

            consentGatheringDone.set(true)
            onConsentGatheringCompleteListener.consentGatheringComplete(null)
        }
    }

    /**
     * True only when purpose 1 has consent with vendor consent, and purpose 7 has either consent
     * with vendor consent or legitimate interest with vendor legitimate interest.
     */
    fun isAdUserData(context: Context): Boolean {
        val prefs = PreferenceManager.getDefaultSharedPreferences(context.applicationContext)
        val purposeConsent = prefs.getString("IABTCF_PurposeConsents", "") ?: ""
        val vendorConsent = prefs.getString("IABTCF_VendorConsents", "") ?: ""
        val vendorInterests = prefs.getString("IABTCF_VendorLegitimateInterests", "") ?: ""
        val purposeInterests = prefs.getString("IABTCF_PurposeLegitimateInterests", "") ?: ""

        val admobConsent = hasConsentForIndex(vendorConsent, 755)
        val admobInterest = hasConsentForIndex(vendorInterests, 755)

        // Purpose 1 OK ?
        // Purpose 7 OK ?
        // AND admob vendor has consent for those purposes
        // Or, for purpose 7, has the legit interest
        val arePurpose1and7OK = allPurposesConsented(
            listOf(1), purposeConsent, admobConsent
        ) && allVendorsAndPurposesConsented(
            listOf(7), purposeConsent, purposeInterests, admobConsent, admobInterest
        )
        return arePurpose1and7OK
    }

    /**
     * Reads the TCF gdprApplies flag; a missing key defaults to 0, so this returns false until a
     * value of 1 is stored.
     */
    fun isGDPR(context: Context): Boolean {
        val prefs = PreferenceManager.getDefaultSharedPreferences(context)
        return prefs.getInt("IABTCF_gdprApplies", 0) == 1
    }

    /**
     * isPrivacyOptionsRequired
     *
     * @return True if the privacy options entry point is required.
     */
    val isPrivacyOptionsRequired: Boolean
        get() = consentInformation.privacyOptionsRequirementStatus ==
                ConsentInformation.PrivacyOptionsRequirementStatus.REQUIRED

    /**
     * Clears the UMP consent state and the completion guard so a following gatherConsent can
     * report again.
     */
    fun resetConsent() {
        consentInformation.reset()
        consentGatheringDone.set(false)
    }


    fun showPrivacyOptionsForm(activity: Activity,
                               onConsentFormDismissedListener: ConsentForm.OnConsentFormDismissedListener) {

        UserMessagingPlatform.showPrivacyOptionsForm(
            activity,
            onConsentFormDismissedListener
        )
    }

    /**
     * Receives null on success, on timeout and when completion rests on stored consent; otherwise
     * it receives the UMP form error.
     */
    fun interface OnConsentGatheringCompleteListener {
        fun consentGatheringComplete(error: FormError?)
    }

    /**
     * Helper variable to determine if the app can request ads.
     *
     * @return True if the app can request ads.
     */
    val canRequestAds: Boolean
        get() = consentInformation.canRequestAds()

    /**
     * Read by the timeout coroutine in gatherConsent, so a change applies to later calls; the
     * default is 10000 ms.
     */
    internal var gatherConsentTimeoutMs = 10000

    fun setMaxRetries(retries: Int) {}

    fun setGatherConsentTimeout(timeInMs: Int) {
        gatherConsentTimeoutMs = timeInMs
    }

    /**
     * While personalized ads are not allowed and a form exists, asks again through gatherConsent
     * with the timeout and previous-session checks off. The listener is wrapped in
     * onConsentFormDismissed, so each result can trigger another round. Otherwise it cancels any
     * pending retry and completes with null.
     */
    fun tryGatherConsentAgain(
        activity: Activity,
        onConsentGatheringCompleteListener: OnConsentGatheringCompleteListener,
        splashScreen: KClass<*>? = null
    ) {
        if (!canShowPersonalizedAds(activity) && !isNoConsentForm.get()) {
            // lastDeniedConsent starts at -1 in each process, which gives a huge elapsed time and
            // the immediate branch.
            val elapseTime = System.currentTimeMillis() - AppPreferences.lastDeniedConsent
            Log.e("@@@XXX", "elapseTime = $elapseTime")

            if (elapseTime < retryTimeoutMs) {
                // Example: a denial recorded 4000 ms ago leaves 15000 - 4000 = 11000 ms to wait
                // before resetting and asking again.
                var duration = retryTimeoutMs - elapseTime
                retryJob?.cancel()
                // Waits out the remaining retry delay, then asks again
                retryJob = (activity as LifecycleOwner).lifecycleScope.launch(Dispatchers.Main){
                    delay(duration)
                    resetConsent()
                    gatherConsent(
                        activity = activity,
                        onConsentGatheringCompleteListener = OnConsentGatheringCompleteListener { error ->
                            onConsentFormDismissed(
                                onConsentGatheringCompleteListener,
                                this@GoogleMobileAdsConsentManager,
                                activity,
                                splashScreen,
                                error)
                        },
                        timeoutCheck = false, checkPreviousSession = false)
                }
            } else {
                // The retry gap has already passed, so the request is made right away.
                retryJob?.cancel()
                retryJob = null
                resetConsent()
                gatherConsent(
                    activity = activity,
                    onConsentGatheringCompleteListener = OnConsentGatheringCompleteListener { error ->
                        onConsentFormDismissed(
                            onConsentGatheringCompleteListener,
                            this@GoogleMobileAdsConsentManager,
                            activity,
                            splashScreen,
                            error)
                    },
                    timeoutCheck = false, checkPreviousSession = false)
            }
            return
        }

        retryJob?.cancel()
        retryJob = null
        onConsentGatheringCompleteListener.consentGatheringComplete(null)
    }

    // Relaunches the splash screen in a fresh task and ends the current process
    internal fun restartApp(activity: Activity, splashScreen: KClass<*>) {
        Log.d("@@@XXX", "Restart app")
        val mIntent = Intent(activity, splashScreen.java)
        mIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        activity.startActivity(mIntent)
        activity.finish()
        // Ends the process right after the new task is started, so no code after this call runs
        // and in-memory state, including the singleton, is lost.
        exitProcess(0)
    }

    companion object {
        @Volatile
        private var instance: GoogleMobileAdsConsentManager? = null

        /**
         * Double-checked locking on the volatile field. Only the first creation resets
         * lastDeniedConsent to -1 and retriedConsent to 0, so these reset once per process.
         */
        fun getInstance(context: Context): GoogleMobileAdsConsentManager =
            instance ?: synchronized(this) {
                instance ?: GoogleMobileAdsConsentManager(context).also {
                    AppPreferences.lastDeniedConsent = -1
                    AppPreferences.retriedConsent = 0

                    instance = it
                }
            }

        /**
         * 1-based lookup that is false when the string is too short. Example: for "1011", index 3
         * reads '1' and gives true, while index 5 exceeds length 4 and gives false.
         */
        private fun hasConsentForIndex(s: String, i: Int) = s.length >= i && s[i - 1] == '1'

        /**
         * Every listed purpose needs consent and the vendor flag must be true; an empty list
         * reduces to the vendor flag alone.
         */
        private fun allPurposesConsented(purposeIds: List<Int>,
                                         purposeConsent: String,
                                         vendorConsent: Boolean) =
            purposeIds.all { hasConsentForIndex(purposeConsent, it) } && vendorConsent

        /**
         * For each purpose, accepts either legitimate interest for both purpose and vendor, or
         * consent for both; purpose consent paired with vendor legitimate interest does not pass.
         */
        private fun allVendorsAndPurposesConsented(
            purposeIds: List<Int>,
            purposeConsent: String,
            purposeInterests: String,
            vendorConsent: Boolean,
            vendorInterest: Boolean
        ) = purposeIds.all {
            (hasConsentForIndex(purposeInterests, it) && vendorInterest)
                || (hasConsentForIndex(purposeConsent, it) && vendorConsent)
        }

        fun showConsentFormIfRequired(
            activity: Activity,
            adsMgr: GoogleMobileAdsConsentManager,
            onConsentGatheringCompleteListener : OnConsentGatheringCompleteListener
        ) {

            // Counts each form attempt; the counter is appended to analytics event names and
            // limits retries in onConsentFormDismissed.
            AppPreferences.retriedConsent = AppPreferences.retriedConsent + 1

            UserMessagingPlatform.loadAndShowConsentFormIfRequired(
                activity
            ) { error ->
                onConsentFormResult(
                    adsMgr,
                    onConsentGatheringCompleteListener,
                    activity,
                    error
                )
            }
        }

        fun onConsentFormResult(adsMgr: GoogleMobileAdsConsentManager,
                                        onConsentGatheringCompleteListener : OnConsentGatheringCompleteListener,
                                        activity: Activity,
                                        error: FormError?) {

            // Compared exactly against the lowercased error message. This branch calls the
            // listener without checking consentGatheringDone and marks the form as unavailable for
            // later calls.
            if (error != null && error.message.lowercase() == "no available form can be built") {
                Log.e("@@@XXX", "no available form can be built")
                adsMgr.timeoutJob?.cancel()
                adsMgr.timeoutJob = null

                Log.d("@@@XXX", error.message)
                adsMgr.isNoConsentForm.set(true)
                adsMgr.consentGatheringDone.set(true)
                onConsentGatheringCompleteListener.consentGatheringComplete(null)
                return
            }

            // Any other outcome, with or without an error, stops the timeout and completes once.
            adsMgr.timeoutJob?.cancel()
            adsMgr.timeoutJob = null
            if (!adsMgr.consentGatheringDone.get()) {
                adsMgr.consentGatheringDone.set(true)
                onConsentGatheringCompleteListener.consentGatheringComplete(error)
            }

            // A result that still disallows personalized ads records the denial time that
            // tryGatherConsentAgain measures its delay from.
            if (adsMgr.canShowPersonalizedAds(activity) == false) {
                AnalyticsManager.logEvent("gdpr_not_consent_" + AppPreferences.retriedConsent)
                AppPreferences.lastDeniedConsent = System.currentTimeMillis()
            } else {
                AnalyticsManager.logEvent("gdpr_consent_" + AppPreferences.retriedConsent)
            }
        }

        /**
         * Failure callback of the consent info update. It counts the attempt, stops the timeout,
         * records a denial when personalized ads are not allowed, and completes once with the
         * error.
         */
        fun onConsentFormLoadError(adsMgr: GoogleMobileAdsConsentManager,
                                           activity: Activity,
                                           onConsentGatheringCompleteListener : OnConsentGatheringCompleteListener,
                                           error: FormError?) {
            AnalyticsManager.logEvent("gdpr_req_error_" + AppPreferences.retriedConsent)
            AppPreferences.retriedConsent = AppPreferences.retriedConsent + 1

            adsMgr.timeoutJob?.cancel()
            adsMgr.timeoutJob = null

            if (adsMgr.canShowPersonalizedAds(activity) == false) {
                AppPreferences.lastDeniedConsent = System.currentTimeMillis()
            }

            if (!adsMgr.consentGatheringDone.get()) {
                adsMgr.consentGatheringDone.set(true)
                onConsentGatheringCompleteListener.consentGatheringComplete(error)
            }
        }

        fun onConsentFormDismissed(
            onConsentGatheringCompleteListener : OnConsentGatheringCompleteListener,
            adsMgr: GoogleMobileAdsConsentManager,
            activity: Activity,
            splashScreen: KClass<*>?,
            error: FormError?) {

            // Called on every round without the consentGatheringDone guard, so the caller's
            // listener can fire once per retry.
            onConsentGatheringCompleteListener.consentGatheringComplete(error)

            Log.e("@@@XXX", "2 canShowPersonalizedAds = ${adsMgr.canShowPersonalizedAds(activity)}, " +
                    "error = $error, splashScreen = $splashScreen")
            // Full consent with no error and a splash class given restarts the app through
            // restartApp.
            if (adsMgr.canShowPersonalizedAds(activity)) {
                if (error == null && splashScreen != null) {
                    adsMgr.restartApp(activity, splashScreen)
                }
            } else if (AppPreferences.retriedConsent <= 3) {
                AppPreferences.lastDeniedConsent = System.currentTimeMillis()
                adsMgr.tryGatherConsentAgain(activity, onConsentGatheringCompleteListener, splashScreen)
            }
        }
    }
}
