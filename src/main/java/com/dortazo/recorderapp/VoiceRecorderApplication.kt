/*
 * Starts up the app process: Firebase is set up before the base onCreate runs, and then
 * preferences, theme, analytics, a Ketch instance, Adjust attribution and app-open ad handling are
 * set up in turn. Remote Config is fetched in the background. Only when that fetch completes does
 * initAppConfig copy each flag, interval and string into AppPreferences, so code that reads those
 * fields earlier sees whatever they already held. The companion exposes the running instance
 * through a weak reference, which is assigned as the last step of onCreate.
 */
package com.dortazo.recorderapp

import android.app.Application
import android.util.Log
import com.adjust.sdk.Adjust
import com.adjust.sdk.AdjustConfig
import com.fenvano.ads.interstitial.InterstitialSafeTimer
import com.fenvano.ads.openapp.AppOpenManager
import com.google.firebase.FirebaseApp
import com.google.firebase.ktx.Firebase
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.ktx.remoteConfig
import com.google.firebase.remoteconfig.ktx.remoteConfigSettings
import com.ketch.Ketch
import com.dortazo.recorderapp.data.AnalyticsManager
import com.dortazo.recorderapp.data.config.AppConfig
import com.dortazo.recorderapp.data.local.AppPreferences
import com.dortazo.recorderapp.ui.activity.LanguageActivity
import com.dortazo.recorderapp.ui.activity.SplashActivity
import java.lang.ref.WeakReference

class VoiceRecorderApplication : Application() {
    /**
     * Built once in onCreate and kept on the application. It is null only until onCreate reaches
     * the builder call.
     */
    var ketch: Ketch? = null
    override fun onCreate() {
        // Called ahead of super.onCreate so that Firebase is ready before anything later in this
        // method uses it, including the Remote Config calls in iniRemoteConfig.
        FirebaseApp.initializeApp(this)
        super.onCreate()
        // Runs before iniRemoteConfig because the fetch's completion callback writes many
        // AppPreferences fields.
        AppPreferences.init(this)

        AppConfig.darkMode()
        AnalyticsManager.init()
        // Returns at once. The fetched values arrive later on the completion listener, so the rest
        // of onCreate does not wait for them.
        iniRemoteConfig()

        ketch = Ketch.builder()
                .enableLogs(true)
                .build(this)

        // Cost data and background sending are switched on in the config before initSdk receives
        // it.
        val config = AdjustConfig(this, "YOUR_ADJUST_APP_TOKEN", AdjustConfig.ENVIRONMENT_PRODUCTION)
        config.enableCostDataInAttribution()
        config.enableSendingInBackground()
        Adjust.initSdk(config)

        // Setup comes before the manager is registered for activity lifecycle callbacks on the
        // next line, so it is configured by the time any activity event reaches it.
        AppOpenManager.setup(
            "YOUR_APP_OPEN_AD_UNIT_ID",
            "app_open_manager",
            true,
            null,
            SplashActivity::class.java,
            LanguageActivity::class.java
        )
        registerActivityLifecycleCallbacks(AppOpenManager)
        // Assigned last. Because the property is lateinit, reading instance before this line runs
        // throws UninitializedPropertyAccessException.
        instance = WeakReference(this)
    }

    /**
     * Sets defaults from the XML resource and a minimum fetch interval, then starts
     * fetchAndActivate. initAppConfig runs on completion whether the fetch succeeded or failed, so
     * after a failure it reads the defaults or the values activated earlier.
     */
    private fun iniRemoteConfig() {
        val defaults = R.xml.remote_config_defaults
        try {
            Firebase.remoteConfig.apply {
                val configSettings = remoteConfigSettings {
                    // 60 * 60 * 6 = 21600 seconds, so a fetch within six hours of the last
                    // successful one is served from the cache instead of the network.
                    minimumFetchIntervalInSeconds = 60 * 60 * 6 // 6 hour
                }
                setDefaultsAsync(defaults)
                setConfigSettingsAsync(configSettings)
                Log.i("@@@SplashActivity-RC","start fetchAndActivate")
                fetchAndActivate().addOnCompleteListener {
                    Log.i("@@@SplashActivity-RC","addOnCompleteListener")
                    initAppConfig()
                }
            }
        } catch (ex: Exception) {
            // Only exceptions thrown synchronously, while building settings or starting the calls,
            // reach this block. A failed fetch completes the task instead and still triggers
            // initAppConfig.
            ex.printStackTrace()
        }
    }

    /**
     * Copies Remote Config values into AppPreferences and the interstitial timer, one key per
     * field. A key missing from both the fetched values and the defaults reads as false from
     * getBoolean and 0 from getLong.
     */
    private fun initAppConfig(){
        val valueNativeLanguage = FirebaseRemoteConfig.getInstance().getBoolean("native_ads_language")
        val valueNativeOthers = FirebaseRemoteConfig.getInstance().getBoolean("native_ads_others")
        val valueNativeHistory = FirebaseRemoteConfig.getInstance().getBoolean("native_ads_history")
        val valueOpenApp = FirebaseRemoteConfig.getInstance().getBoolean("open_app_ads")
        val valueNewRecord = FirebaseRemoteConfig.getInstance().getBoolean("inters_ads_new_record")
        val valueInfo = FirebaseRemoteConfig.getInstance().getBoolean("inters_ads_info")
        val valueHome = FirebaseRemoteConfig.getInstance().getBoolean("inters_ads_home")
        val valueSave = FirebaseRemoteConfig.getInstance().getBoolean("inters_ads_save")
        val valueClickSetting = FirebaseRemoteConfig.getInstance().getBoolean("inters_ads_click_settings")
        val valueLoadingTimeout = FirebaseRemoteConfig.getInstance().getBoolean("loading_ads_timeout")
        val valueLoadingHomeInfoTimeout = FirebaseRemoteConfig.getInstance().getBoolean("loading_ads_home_info_timeout")
        val valueTrimBanner = FirebaseRemoteConfig.getInstance().getBoolean("banner_ads_in_trim")
        val valueCutAudio = FirebaseRemoteConfig.getInstance().getBoolean("native_ads_cut_audio")
        val valueNativeMyRecording = FirebaseRemoteConfig.getInstance().getBoolean("native_ads_my_recording")
        val valueNativeShare = FirebaseRemoteConfig.getInstance().getBoolean("native_ads_share")
        val valueHomeBannerReload = FirebaseRemoteConfig.getInstance().getLong("reload_home_banner_interval")
        val valueBannerHome = FirebaseRemoteConfig.getInstance().getBoolean("home_banner_collaps_mode")
        val valueHomeBanner = FirebaseRemoteConfig.getInstance().getBoolean("home_banner")
        val valueBannerVoiceCollapses = FirebaseRemoteConfig.getInstance().getBoolean("voice_banner_collapse_mode")
        val valueSpeechToText = FirebaseRemoteConfig.getInstance().getBoolean("voice_banner")
        val valueBannerRecordCollapses = FirebaseRemoteConfig.getInstance().getBoolean("record_banner_collapse_mode")
        val valueRecord = FirebaseRemoteConfig.getInstance().getBoolean("record_banner")
        val voiceChanger = FirebaseRemoteConfig.getInstance().getBoolean("native_ads_voice_changer")
        val ads_voice_changer_input = FirebaseRemoteConfig.getInstance().getBoolean("native_ads_voice_changer_input")
        // toInt keeps only the low 32 bits of the Long, so a value such as 2147483648 becomes
        // -2147483648.
        val valueConfigTime = FirebaseRemoteConfig.getInstance().getLong("inters_interval").toInt()
        val nativeLanguage2 = FirebaseRemoteConfig.getInstance().getBoolean("second_native_language")
        val nativeLanguageSize = FirebaseRemoteConfig.getInstance().getString("native_language_size")
        val nativeLanguageScene = FirebaseRemoteConfig.getInstance().getBoolean("native_language")
        val nativeOB1 = FirebaseRemoteConfig.getInstance().getBoolean("native_ob1")
        val nativeOB3 = FirebaseRemoteConfig.getInstance().getBoolean("native_ob3")
        val nativeOnboard = FirebaseRemoteConfig.getInstance().getBoolean("native_onboard_full_ads2")
        val nativeOnboard2 = FirebaseRemoteConfig.getInstance().getBoolean("native_onboard_full_ads4")

        InterstitialSafeTimer.intervalTimeInMs = valueConfigTime
        AppPreferences.nativeLanguage = valueNativeLanguage
        AppPreferences.nativeOthers = valueNativeOthers
        AppPreferences.nativeHistory = valueNativeHistory
        AppPreferences.openApp = valueOpenApp
        AppPreferences.intersNewRecord = valueNewRecord
        AppPreferences.intersInfo = valueInfo
        AppPreferences.intersHome = valueHome
        AppPreferences.intersSave= valueSave
        AppPreferences.intersClickSetting= valueClickSetting
        AppPreferences.loadingTimeout= valueLoadingTimeout
        AppPreferences.loadingHomeInfoTimeout= valueLoadingHomeInfoTimeout
        AppPreferences.bannerInTrim= valueTrimBanner
        AppPreferences.nativeCutAudio = valueCutAudio
        AppPreferences.nativeRecordingList = valueNativeMyRecording
        AppPreferences.nativeShare = valueNativeShare
        AppPreferences.homeBannerReloadInterval = valueHomeBannerReload
        AppPreferences.homeBannerCollapsMode = valueBannerHome
        AppPreferences.homeBanner = valueHomeBanner
        AppPreferences.voiceBannerCollapseMode = valueBannerVoiceCollapses
        AppPreferences.voiceBanner = valueSpeechToText
        AppPreferences.recordBannerCollapseMode = valueBannerRecordCollapses
        AppPreferences.recordBanner = valueRecord
        AppPreferences.nativeVoiceChanger = voiceChanger
        AppPreferences.nativeVoiceChangerInput = ads_voice_changer_input
        // These keys are read and assigned inline instead of through a local, with the same effect
        // as the lines above.
        AppPreferences.intersAll = FirebaseRemoteConfig.getInstance().getBoolean("inter_all")
        AppPreferences.intersWelcome = FirebaseRemoteConfig.getInstance().getBoolean("inter_welcome")
        AppPreferences.nativeHome = FirebaseRemoteConfig.getInstance().getBoolean("native_home")
        AppPreferences.nativeSpeech = FirebaseRemoteConfig.getInstance().getBoolean("native_speech")
        AppPreferences.nativeEffectSuccess = FirebaseRemoteConfig.getInstance().getBoolean("native_effect_success")
        AppPreferences.secondNativeLanguageAds = nativeLanguage2
        AppPreferences.nativeLanguageSize = nativeLanguageSize
        AppPreferences.nativeLanguageAds = nativeLanguageScene
        AppPreferences.nativeOB1Ads = nativeOB1
        AppPreferences.nativeOB3Ads = nativeOB3
        AppPreferences.nativeOnboard = nativeOnboard
        AppPreferences.nativeOnboard2= nativeOnboard2

        // Narrowed with toInt like inters_interval, unlike timeSkipAds on the next line, which
        // keeps the full Long.
        AppPreferences.safeTimeoutForOthers = FirebaseRemoteConfig.getInstance().getLong("safe_timeout_for_other_inters").toInt()
        AppPreferences.timeSkipAds = FirebaseRemoteConfig.getInstance().getLong("time_skip_ads")

        //API
        AppPreferences.apiUrl= FirebaseRemoteConfig.getInstance().getString("api_url")
        // Both endpoint strings are stored exactly as Remote Config returns them.
        AppPreferences.apiDownload = FirebaseRemoteConfig.getInstance().getString("api_download")
    }

    companion object {
        /**
         * The private set limits assignment to this class, which happens in onCreate. A weak
         * reference does not keep its target reachable by itself, so get() can return null.
         */
        lateinit var instance: WeakReference<VoiceRecorderApplication>
            private set
    }
}
