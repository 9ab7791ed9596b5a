/*
 * Runs the launch screen: it updates the stored app-open counter, starts the text-to-speech engine
 * if its model file is present, fetches the waterfall ad config and requests consent through UMP.
 * When consent allows ads, the ad SDK is set up once, and its callback collects the config and
 * starts the splash interstitial. Closing or failing that ad calls enterApp, which reports consent
 * flags to Adjust and opens the language or home screen. A 15-second job enters the app if consent
 * never settles, and each consent path cancels it first.
 */
package com.dortazo.recorderapp.ui.activity

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import androidx.lifecycle.lifecycleScope
import com.adjust.sdk.Adjust
import com.adjust.sdk.AdjustThirdPartySharing
import com.fenvano.ads.BaseAds
import com.fenvano.ads.SplashIntersAds
import com.fenvano.ads.SplashIntersWaterfallAds
import com.fenvano.ads.base.AdCallback
import com.fenvano.ads.openapp.AppOpenManager
import com.fenvano.baseapp.data.model.RatingState
import com.fenvano.baseapp.utils.BaseAppPreferences
import com.fenvano.gdpr.GoogleMobileAdsConsentManager
import com.google.android.gms.ads.AdError
import com.google.android.ump.ConsentInformation
import com.google.android.ump.ConsentRequestParameters
import com.google.android.ump.UserMessagingPlatform
import com.mbridge.msdk.out.MBridgeSDKFactory
import com.dortazo.recorderapp.ads.AdProvider
import com.dortazo.recorderapp.ads.WaterfallAdConfigManager
import com.dortazo.recorderapp.data.AnalyticsManager
import com.dortazo.recorderapp.data.local.AppPreferences
import com.dortazo.recorderapp.databinding.ActivitySplashBinding
import com.dortazo.recorderapp.ui.view.base.BaseActivity
import com.dortazo.recorderapp.utils.DeviceHelper
import com.dortazo.recorderapp.viewmodel.TTSViewModel
import java.io.File
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

@SuppressLint("CustomSplashScreen")
class SplashActivity : BaseActivity<ActivitySplashBinding>() {
    /**
     * Assigned in onCreate before the consent request starts, so the consent callbacks and
     * showConsentForm can read it.
     */
    private lateinit var consentInformation: ConsentInformation
    /**
     * Holds the 15-second fallback job. Every path that takes over entry into the app cancels it,
     * and so does onDestroy.
     */
    private var timeoutJob: Job? = null
    /**
     * Guards initializeMobileAdsSdk, which onCreate and the consent form callback can both reach.
     */
    private var isMobileAdsInitializeCalled = AtomicBoolean(false)

    private fun goLanguageScreen() {
        val intent = Intent(this, LanguageActivity::class.java)
        startActivity(intent)
        finish()
    }

    private fun goMainScreen() {
        val intent = Intent(this, HomeActivity::class.java)
        startActivity(intent)
        finish()
    }

    private fun initializeMobileAdsSdk() {
        // getAndSet returns the old value, so only the first caller goes on. A second call, for
        // example from the form callback after onCreate already started the SDK, returns here.
        if (isMobileAdsInitializeCalled.getAndSet(true)) {
            return
        }
        MBridgeSDKFactory.getMBridgeSDK().setConsentStatus(this, 1)
        // BaseAds.init's callback hands off to initAdsOnUiThread, so initAds and the ad loading
        // run on the UI thread.
        BaseAds.init(this@SplashActivity) {
            initAdsOnUiThread(this@SplashActivity)
        }
    }

    /**
     * Called from the fallback timeout, a consent error, a form that leaves ads disallowed, and
     * the splash ad's adClosed or adFailed callbacks.
     */
    fun enterApp() {
        val instance: GoogleMobileAdsConsentManager =
            GoogleMobileAdsConsentManager.getInstance(this)

        val thirdPartySharing = AdjustThirdPartySharing(null)
        val isGdpr = instance.isGDPR(this)

        // The "eea" flag is "1" only when GDPR applies to the user.
        thirdPartySharing.addGranularOption(
            "google_dma", "eea", if (isGdpr) "1" else "0"
        )
        // Sent as "0" only when GDPR applies and personalized ads are not allowed. Outside GDPR it
        // is always "1". For example, isGdpr=false gives eea "0" and ad_personalization "1".
        thirdPartySharing.addGranularOption(
            "google_dma", "ad_personalization",
            if (isGdpr && !instance.canShowPersonalizedAds(this)) "0" else "1"
        )
        // Uses the same rule as ad_personalization but checks isAdUserData: "0" only for a GDPR
        // user without ad-user-data consent.
        thirdPartySharing.addGranularOption(
            "google_dma", "ad_user_data",
            if (isGdpr && !instance.isAdUserData(this)) "0" else "1"
        )
        Adjust.trackThirdPartySharing(thirdPartySharing)

        // When isFirstSettingLanguage is true the user goes to language selection first. Either
        // screen finishes the splash.
        if (AppPreferences.isFirstSettingLanguage) {
            goLanguageScreen()
        } else {
            goMainScreen()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Counts stored as the INIT or START rating state are left alone, with one exception:
        // START is reset to 1 while doneRatingFlow is false. Any other stored count n becomes n +
        // 1. This runs before super.onCreate.
        if (BaseAppPreferences.countOpenApp == RatingState.INIT.state || BaseAppPreferences.countOpenApp == RatingState.START.state) {
            if (BaseAppPreferences.countOpenApp == RatingState.START.state && !BaseAppPreferences.doneRatingFlow) {
                BaseAppPreferences.countOpenApp = 1
            }
        } else {
            BaseAppPreferences.countOpenApp = BaseAppPreferences.countOpenApp + 1
        }
        super.onCreate(savedInstanceState)

        val modelPath = "${filesDir.absolutePath}/multi_model_decrypted.onnx"
        // The TTS engine starts only when the decrypted model file already exists in filesDir.
        if (File(modelPath).exists()) TTSViewModel.initTTS()

        val configAPI = "https://ads-config.example/voice-recorder/waterfall-ads"
        // The fetch runs alongside the consent flow. initAds later collects
        // WaterfallAdConfigManager.config, so the result is used only once ads may be requested.
        lifecycleScope.launch {
            WaterfallAdConfigManager.fetchConfig(configAPI, this@SplashActivity)
        }

        val params: ConsentRequestParameters = ConsentRequestParameters.Builder().build()
        consentInformation = UserMessagingPlatform.getConsentInformation(this)
        // On success the form is loaded and shown if needed. On failure the error is logged, the
        // timeout is cancelled and the app is entered with no ads started.
        consentInformation.requestConsentInfoUpdate(this, params,
            { showConsentForm(this) },
            { e ->
                val error = String.format(
                    "%s: %s",
                    e.errorCode,
                    e.message
                )
                Log.w(TAG, error)
                timeoutJob?.cancel()
                enterApp()
            })

        // Enter the app anyway if the consent flow does not finish in time
        timeoutJob = lifecycleScope.launch(Dispatchers.Main) {
            delay(15000L)
            Log.e(TAG, "Timeout requestConsent")
            enterApp()
        }

        // UMP's canRequestAds reflects consent already stored from an earlier session. A returning
        // user with that consent gets the SDK started at once, and the timeout is cancelled
        // because the ad callbacks will now call enterApp.
        if (consentInformation.canRequestAds()) {
            timeoutJob?.cancel()
            initializeMobileAdsSdk()
        }
    }

    override fun onDestroy() {
        // Stops the fallback from calling enterApp after the activity is gone, then releases the
        // splash interstitial.
        timeoutJob?.cancel()
        SplashIntersAds.destroy()
        super.onDestroy()
    }

    override fun setUpViews() {
        super.setUpViews()
        // The splash hides the action bar and draws under a translucent status bar.
        supportActionBar?.hide()
        DeviceHelper.translucentStatusBar(this)
    }

    override fun getViewBinding(): ActivitySplashBinding {
        return ActivitySplashBinding.inflate(layoutInflater)
    }

    private fun initAds() {
        lifecycleScope.launch {
            // collectLatest restarts the block for each new config value. An empty list is
            // skipped, so the splash ad starts only once a non-empty config arrives.
            WaterfallAdConfigManager.config.collectLatest { map ->
                if (map.isNotEmpty()) {
                    // Needs an entry typed "inter-splash". first throws NoSuchElementException if
                    // there is none.
                    map.first { data -> data.type == "inter-splash" }
                        .run {
                            SplashIntersWaterfallAds.apply {
                                // Sets up the splash interstitial with that entry's units, the
                                // "ads_splash" name, the intersSplash preference and this
                                // activity's class.
                                setup(
                                    units,
                                    "ads_splash",
                                    AppPreferences.intersSplash,
                                    SplashActivity::class.java,
                                )
                                skipTimeout = 23000
                                safeForOtherIntersTimeout = AppPreferences.safeTimeoutForOthers.toLong()
                                // Passes the activity twice, as the two arguments start expects.
                                // The callback decides when the app is entered and what gets
                                // preloaded.
                                start(
                                    this@SplashActivity,
                                    this@SplashActivity,
                                    object : AdCallback() {
                                        override fun adClosed(adUnitId: String) {
                                            enterApp()
                                        }

                                        override fun adFailed(
                                            adUnitId: String,
                                            error: AdError
                                        ) {
                                            // A final failure enters the app just as a close does,
                                            // so the user moves on without an ad.
                                            super.adFailed(adUnitId, error)
                                            enterApp()
                                        }

                                        override fun adTemporaryFailed(
                                            alias: String,
                                            error: AdError
                                        ) {
                                            super.adTemporaryFailed(alias, error)
                                            // A temporary failure only logs an event named after
                                            // the alias. enterApp is not called, so entry waits
                                            // for adClosed or adFailed.
                                            AnalyticsManager.logEvent("adFailed_$alias")
                                        }

                                        override fun nextAction() {
                                            // Reads the latest config snapshot, which may be newer
                                            // than the one that started this ad.
                                            val configs = WaterfallAdConfigManager.config.value
                                            if (AppPreferences.nativeLanguage) {
                                                // Each native-language-1 unit gets an alias with its
                                                // index, for example native_language_unit_1_0 and
                                                // native_language_unit_1_1.
                                                val adLangUnits =
                                                    configs.first { it.type == "native-language-1" }.units
                                                        .mapIndexed { index, adUnit ->
                                                            AdProvider.createNativeLanguage(
                                                                adUnit, "native_language_unit_1_$index"
                                                            )
                                                        }
                                                with(AdProvider.nativeLanguageAdPool) {
                                                    config(AppPreferences.nativeLanguage)
                                                    addAdUnitAds(*adLangUnits.toTypedArray())
                                                    loadAds(this@SplashActivity, 120000L, 2)
                                                }
                                            }

                                            // The second native-language pool is used only when
                                            // the size preference is exactly "large" and
                                            // secondNativeLanguageAds is on.
                                            if (AppPreferences.nativeLanguageSize == "large" && AppPreferences.secondNativeLanguageAds) {
                                                val adResumeLaunchsUnits =
                                                    configs.first { it.type == "native-language-2" }.units.mapIndexed { index, adUnit ->
                                                        AdProvider.createNativeLanguage(
                                                            adUnit, "native_language_unit_2_$index"
                                                        )
                                                    }
                                                with(AdProvider.nativeLanguage2AdPool) {
                                                    config(true)
                                                    addAdUnitAds(*adResumeLaunchsUnits.toTypedArray())
                                                    // Units are added to the pool now, but loading is
                                                    // posted to the main looper 1000 ms later through
                                                    // loadNativeLanguage2Ads.
                                                    Handler(Looper.getMainLooper()).postDelayed(
                                                        { loadNativeLanguage2Ads(this@SplashActivity) },
                                                        1000
                                                    )
                                                }
                                            }

                                            if (AppPreferences.intersAll) {
                                                // Uses applicationContext, so loading is not tied to
                                                // the splash activity that is about to finish.
                                                AdProvider.interAllPool.loadAds(
                                                    applicationContext, 120000L, 3
                                                )
                                            }
                                        }
                                    })
                                // The app-open load is posted 100 ms after start is called, and
                                // only when the openApp preference is on.
                                if (AppPreferences.openApp) {
                                    Handler(Looper.getMainLooper()).postDelayed(
                                        { loadAppOpenAds(this@SplashActivity) },
                                        100
                                    )
                                }
                            }
                        }
                }
            }
        }
    }

    companion object {
        private const val TAG = "@@@XXX"

        @JvmStatic
        fun initAdsOnUiThread(activity: SplashActivity) {
            // runOnUiThread runs initAds at once if already on the UI thread and posts it
            // otherwise.
            activity.runOnUiThread {
                activity.initAds()
            }
        }

        @JvmStatic
        fun showConsentForm(activity: SplashActivity) {
            // The callback runs whether or not a form was shown. formError is null when there is
            // no error, and the line is logged either way.
            UserMessagingPlatform.loadAndShowConsentFormIfRequired(activity) { formError ->
                val error = String.format(
                    "%s: %s",
                    formError?.errorCode,
                    formError?.message
                )
                Log.w(TAG, error)
                activity.timeoutJob?.cancel()
                // Once the timeout is cancelled, a finishing activity starts nothing else.
                if (activity.isFinishing) return@loadAndShowConsentFormIfRequired
                // With consent to request ads, entry now depends on the splash ad callbacks.
                // Without it, the app is entered directly.
                if (activity.consentInformation.canRequestAds()) {
                    activity.initializeMobileAdsSdk()
                } else {
                    activity.enterApp()
                }
            }
        }

        @JvmStatic
        fun loadAppOpenAds(activity: SplashActivity) {
            // Loads app-open ads with the application context and a null second argument.
            AppOpenManager.loadAds(activity.applicationContext, null)
        }

        @JvmStatic
        fun loadNativeLanguage2Ads(activity: SplashActivity) {
            // Uses the application context and the same arguments as the first native-language
            // pool.
            AdProvider.nativeLanguage2AdPool.loadAds(activity.applicationContext, 120000L, 2)
        }
    }
}
