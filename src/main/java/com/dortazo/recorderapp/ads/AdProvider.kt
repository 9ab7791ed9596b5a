/*
 * Builds the app's native, interstitial and reward ad units and wraps each in a pool that other
 * code reaches through this object's public properties. Native units come from three factory
 * methods that differ only in their click and failure callbacks. Each pool wraps one unit. Because
 * AdProvider is a Kotlin object, its properties are evaluated once, in declaration order, on first
 * access. The AppPreferences flags are read at that moment, so later preference changes don't
 * reach pools already built. For the same reason, units must be declared above the pools that use
 * them.
 */
package com.dortazo.recorderapp.ads

import android.util.Log
import com.fenvano.ads.base.AdCallback
import com.fenvano.ads.base.AdLoadStrategy
import com.fenvano.ads.interstitial.IntersAdPool
import com.fenvano.ads.interstitial.IntersAdUnit
import com.fenvano.ads.native_.NativeAdPool
import com.fenvano.ads.native_.NativeAdUnit
import com.fenvano.ads.native_.NativeAdWaterfallPool
import com.fenvano.ads.openapp.AppOpenManager
import com.fenvano.ads.reward.RewardAdPool
import com.fenvano.ads.reward.RewardAdUnit
import com.google.android.gms.ads.AdError
import com.dortazo.recorderapp.data.AnalyticsManager
import com.dortazo.recorderapp.data.local.AppPreferences

object AdProvider {
    /**
     * Units from createNativeOthers: a click only calls disableAppOpenResumeOnce, and a failure is
     * logged to Logcat without an AnalyticsManager event.
     */
    private val nativeHomeAdUnit: NativeAdUnit =
        createNativeOthers("YOUR_NATIVE_HOME_AD_UNIT_ID", "native_home")

    private val nativeEffectSuccessAdUnit: NativeAdUnit =
        createNativeOthers("YOUR_NATIVE_EFFECT_SUCCESS_AD_UNIT_ID", "native_effect_success")

    private val nativeOthersAdUnit: NativeAdUnit =
        createNativeOthers("YOUR_NATIVE_OTHERS_AD_UNIT_ID", "native_others")

    /**
     * Onboarding units from createNativeOB: a click also sets AppPreferences.alreadyClickOBAds,
     * and each failure logs the event adFailed_ plus the alias.
     */
    private val nativeOB1AdUnit: NativeAdUnit =
        createNativeOB("YOUR_NATIVE_OB1_AD_UNIT_ID", "native_ob1_unit1")

    private val nativeOB3AdUnit: NativeAdUnit =
        createNativeOB("YOUR_NATIVE_OB3_AD_UNIT_ID", "native_ob3_unit1")

    private val nativeOBAdsAdUnit: NativeAdUnit =
        createNativeOB("YOUR_NATIVE_FULL_OB_AD_UNIT_ID", "native_full_ob_unit")

    private val nativeOBAds2AdUnit: NativeAdUnit =
        createNativeOB("YOUR_NATIVE_FULL_OB2_AD_UNIT_ID", "native_full_ob2_unit")

    /**
     * Language units from createNativeLanguage: a click also sets
     * AppPreferences.alreadyClickNativeLanguage.
     */
    private val nativeLanguageAdUnit: NativeAdUnit =
        createNativeLanguage("YOUR_NATIVE_LANGUAGE_AD_UNIT_ID", "native_language")

    private val nativeLanguage2AdUnit: NativeAdUnit =
        createNativeLanguage("YOUR_NATIVE_LANGUAGE2_AD_UNIT_ID", "native_language2_unit")

    private val nativeVoiceChangerAdUnit: NativeAdUnit =
        createNativeOthers("YOUR_NATIVE_VOICE_CHANGER_AD_UNIT_ID", "native_voice_changer_pool")

    private val nativeVoiceChangerInputAdUnit: NativeAdUnit = createNativeOthers(
        "YOUR_NATIVE_VOICE_CHANGER_INPUT_AD_UNIT_ID",
        "native_voice_changer_input_pool"
    )
    private val nativeSpeechAdUnit: NativeAdUnit =
        createNativeOthers("YOUR_NATIVE_SPEECH_AD_UNIT_ID", "native_speech")
    /**
     * The fourth argument is an AppPreferences flag, copied as a plain Boolean when this object
     * initialises; nativeLanguage2AdPool shows this parameter is named enable.
     */
    val nativeHomeAdPool: NativeAdPool = NativeAdPool(
        arrayOf<NativeAdUnit>(nativeHomeAdUnit),
        "native_home_pool",
        AdLoadStrategy.Alternative,
        AppPreferences.nativeHome,
        false
    )

    val nativeVoiceChangerAdPool: NativeAdPool = NativeAdPool(
        arrayOf<NativeAdUnit>(nativeVoiceChangerAdUnit),
        "native_voice_changer_pool",
        AdLoadStrategy.Alternative,
        AppPreferences.nativeVoiceChanger,
        false
    )

    val nativeVoiceChangerInputAdPool: NativeAdPool = NativeAdPool(
        arrayOf<NativeAdUnit>(nativeVoiceChangerInputAdUnit),
        "native_voice_changer_input_pool",
        AdLoadStrategy.Alternative,
        AppPreferences.nativeVoiceChangerInput,
        false
    )

    /**
     * The flag is the AND of two preferences, e.g. nativeLanguage true with isFirstSettingApp
     * false passes false.
     */
    val nativeLanguageAdPool: NativeAdWaterfallPool = NativeAdWaterfallPool(
        arrayOf<NativeAdUnit>(nativeLanguageAdUnit),
        "native_lang_pool",
        AdLoadStrategy.Alternative,
        AppPreferences.nativeLanguage && AppPreferences.isFirstSettingApp,
        false
    )

    /**
     * Created with only the ID and alias, so none of the AdCallback handlers defined below are
     * attached to it.
     */
    private val intersAllAdUnit: IntersAdUnit =
        createInterOthers("YOUR_INTERS_OTHERS_AD_UNIT_ID", "inters_others_unit")

    /**
     * The only interstitial pool; it takes its flag from intersAll.
     */
    val interAllPool: IntersAdPool = IntersAdPool(
        arrayOf<IntersAdUnit>(intersAllAdUnit),
        "inter_all_pool",
        AdLoadStrategy.Alternative,
        true, AppPreferences.intersAll, 1200L
    )

    private val rewardEffect: RewardAdUnit =
        RewardAdUnit("YOUR_REWARD_EFFECT_AD_UNIT_ID", "reward_ads_effect")
    /**
     * Reward pools are given no AppPreferences flag, so their construction doesn't depend on
     * preferences.
     */
    val rewardAdPool = RewardAdPool(
        arrayOf<RewardAdUnit>(rewardEffect), "reward_ads_effect", AdLoadStrategy.Alternative,true
    )

    private val rewardVoiceChanger: RewardAdUnit =
        RewardAdUnit("YOUR_REWARD_VOICE_CHANGER_AD_UNIT_ID", "reward_voice_changer")
    /**
     * The pool name reward_ads_voice_changer differs from its unit alias reward_voice_changer, so
     * the two strings name different things.
     */
    val rewardAdVoiceChangerPool = RewardAdPool(
        arrayOf<RewardAdUnit>(rewardVoiceChanger), "reward_ads_voice_changer", AdLoadStrategy.Alternative,true
    )

    val nativeOthersAdPool: NativeAdPool = NativeAdPool(
        arrayOf<NativeAdUnit>(nativeOthersAdUnit),
        "native_others_pool",
        AdLoadStrategy.Alternative,
        AppPreferences.nativeOthers,
        false
    )

    val nativeOB1AdPool: NativeAdWaterfallPool = NativeAdWaterfallPool(
        arrayOf<NativeAdUnit>(nativeOB1AdUnit),
        "native_ob1_pool",
        AdLoadStrategy.Alternative,
        AppPreferences.nativeOB1Ads,
        false
    )

    val nativeOB3AdPool: NativeAdWaterfallPool = NativeAdWaterfallPool(
        arrayOf<NativeAdUnit>(nativeOB3AdUnit),
        "native_ob3_pool",
        AdLoadStrategy.Alternative,
        AppPreferences.nativeOB3Ads,
        false
    )

    val nativeOBAdsAdPool = NativeAdWaterfallPool(
        arrayOf<NativeAdUnit>(nativeOBAdsAdUnit),
        "native_ob_ads_pool",
        AdLoadStrategy.Alternative,
        AppPreferences.nativeOnboard,
        false
    )

    val nativeOBAds2AdPool = NativeAdWaterfallPool(
        arrayOf<NativeAdUnit>(nativeOBAds2AdUnit),
        "native_ob_ads2_pool",
        AdLoadStrategy.Alternative,
        AppPreferences.nativeOnboard2,
        false
    )

    /**
     * Both nativeLanguageAds and secondNativeLanguageAds must be true. These are different
     * preferences from the nativeLanguage flag read by nativeLanguageAdPool, so the two language
     * pools are switched separately.
     */
    val nativeLanguage2AdPool = NativeAdWaterfallPool(
        arrayOf<NativeAdUnit>(nativeLanguage2AdUnit),
        "native_language2_pool",
        AdLoadStrategy.Alternative,
        enable = AppPreferences.nativeLanguageAds && AppPreferences.secondNativeLanguageAds,
        false
    )
    /**
     * Reads AppPreferences.nativeHome, the same flag as nativeHomeAdPool, so one setting turns
     * both pools on or off together.
     */
    val nativeEffectSuccessAdPool: NativeAdPool = NativeAdPool(
        arrayOf<NativeAdUnit>(nativeEffectSuccessAdUnit),
        "native_effect_success_pool",
        AdLoadStrategy.Alternative,
        AppPreferences.nativeHome,
        false
    )

    val nativeSpeechAdPool: NativeAdPool = NativeAdPool(
        arrayOf<NativeAdUnit>(nativeSpeechAdUnit),
        "native_speech_pool",
        AdLoadStrategy.Alternative,
        AppPreferences.nativeSpeech,
        false
    )

    /**
     * Public, yet called here while the object initialises. The anonymous AdCallback captures
     * alias, so every log line and event names the unit that fired.
     */
    fun createNativeLanguage(adUnit: String, alias: String): NativeAdUnit {
        return NativeAdUnit(adUnit, true, alias, object : AdCallback() {
            override fun adClicked(adUnitId: String) {
                AppOpenManager.disableAppOpenResumeOnce()
                AppPreferences.alreadyClickNativeLanguage = true
            }

            // Logs under the tag @@@XXX, unlike the ads_ tag of the other factories, and then
            // records an analytics event.
            override fun adFailed(adUnitId: String, error: AdError) {
                Log.e(
                    "@@@XXX",
                    String.format(
                        "alias: %s ,domain: %s, code: %d, message: %s",
                        alias, error.domain, error.code, error.message
                    )
                )

                // A failure on native_language2_unit, for example, logs the event
                // adFailed_native_language2_unit.
                AnalyticsManager.logEvent(("adFailed_$alias"))
            }
        }
        )
    }

    /**
     * The same shape as createNativeLanguage, but a click records alreadyClickOBAds instead of
     * alreadyClickNativeLanguage.
     */
    fun createNativeOB(adUnit: String, alias: String): NativeAdUnit {
        return NativeAdUnit(adUnit, true, alias, object : AdCallback() {
            override fun adClicked(adUnitId: String) {
                AppOpenManager.disableAppOpenResumeOnce()
                AppPreferences.alreadyClickOBAds = true
            }

            override fun adFailed(adUnitId: String, error: AdError) {
                Log.e(
                    "ads_",
                    String.format(
                        "alias: %s ,domain: %s, code: %d, message: %s",
                        alias, error.domain, error.code, error.message
                    )
                )
                // A failure on native_full_ob_unit, for example, logs
                // adFailed_native_full_ob_unit.
                AnalyticsManager.logEvent(("adFailed_$alias"))
            }
        }
        )
    }

    /**
     * Wraps the IntersAdUnit constructor without any callback argument.
     */
    private fun createInterOthers(adUnit: String, alias: String): IntersAdUnit {
        return IntersAdUnit(adUnit, alias)
    }

    /**
     * Used for every native unit that isn't onboarding or language, six in all. Its failure
     * handler only writes to Logcat.
     */
    private fun createNativeOthers(adUnit: String, alias: String): NativeAdUnit {
        return NativeAdUnit(adUnit, true, alias, object : AdCallback() {

            override fun adClicked(adUnitId: String) {
                AppOpenManager.disableAppOpenResumeOnce()
            }

            override fun adFailed(adUnitId: String, error: AdError) {
                Log.e(
                    "ads_",
                    String.format(
                        "alias: %s ,domain: %s, code: %d, message: %s",
                        alias, error.domain, error.code, error.message
                    )
                )
            }
        }
        )
    }
}
