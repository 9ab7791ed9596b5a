/*
 * Keeps the app's settings in one private SharedPreferences file and exposes each setting as a
 * typed property. Each private Pair holds a preference key and the default returned when that key
 * has never been written. Most properties read with that default and write through the private
 * edit helper, which applies the change asynchronously. init must run before any property is
 * touched, because it opens the shared store the properties rely on. It also passes startup
 * values, including the resolved language, to BaseAppPreferences, and the lang setter keeps that
 * copy in step with later changes.
 */
package com.dortazo.recorderapp.data.local

import android.content.Context
import android.content.SharedPreferences
import com.fenvano.baseapp.utils.BaseAppPreferences
import java.util.Locale

/**
 * A process-wide singleton, so every caller shares one preferences handle; there is no
 * per-instance state to reset between uses.
 */
object AppPreferences {

    /**
     * File name passed to getSharedPreferences; changing it points the app at a new, empty file,
     * and every setting falls back to its Pair default.
     */
    private const val NAME = "VoiceRecorder"
    /**
     * MODE_PRIVATE keeps the file readable only by this app's uid.
     */
    private const val MODE = Context.MODE_PRIVATE
    /**
     * Set only by init; reading any property before init throws
     * UninitializedPropertyAccessException because the field is lateinit.
     */
    private lateinit var preferences: SharedPreferences

    /**
     * In each Pair, first is the stored key and second both sets the value type and is the
     * default; the getter must use the matching getX call, because a key stored as one type and
     * read as another makes SharedPreferences throw ClassCastException.
     */
    private val IS_FIRST_RECORD = Pair("is_first_record", true)
    private val IS_FIRST_RECORD_EFFECT = Pair("is_first_record_effect", true)
    private val IS_KEEP_ON = Pair("is_keep_on", false)
    /**
     * Stored as an Int rather than a Boolean, so it is read with getInt and defaults to 1; the
     * meaning of each value is left to callers.
     */
    private val IS_DARK_THEME = Pair("is_dark_theme", 1)
    /**
     * Read and written as a Float via getFloat and putFloat; it sits beside SAMPING_RATE_STRING,
     * but nothing here keeps the two keys consistent.
     */
    private val SAMPING_RATE = Pair("sampling", 44.1F)
    private val SAMPING_RATE_STRING = Pair("sampling_string", "44.1kHz (CD)")
    private val IS_SAVE_FROM_NOTIFY = Pair("isSaveFromNotify", false)
    private val IS_PAUSE_FROM_NOTIFY = Pair("isPauseFromNotify", false)
    private val IS_RESUME_FROM_NOTIFY = Pair("isResumeFromNotify", false)
    private val COUNT_RECORD = Pair("count_record", 0)
    private val COUNT_HOME_ACTIVATE = Pair("count_home_activate", 0)
    /**
     * The default is null, which the lang getter returns when neither a stored value nor a
     * supported device locale is found.
     */
    private val LANGUAGE = Pair<String, String?>("lang", null)

    /**
     * Compared against `Locale.getDefault().language`, then against language and country joined by
     * "_", in the `lang` getter. Only exact string matches count.
     */
    private val supportedLanguage = arrayOf("en", "pt", "fr", "es", "hi", "ja", "ko", "de","zh_TW")
    private val IS_SHOW_PERMISSION_BATTERY = Pair("is_show_permission_battery", false)
    //common
    private val IS_FIRST_SETTING_LANGUAGE = Pair("is_first_setting_language", true)
    private val IS_FIRST_SETTING_APP = Pair("is_first_setting_app", true)


    private val ALREADY_CLICK_LANGUAGE_ADS = Pair("already_click_on_language_ads", false)
    private val ALREADY_CLICK_OTHERS_ADS = Pair("already_click_on_others_ads", false)
    /**
     * Kept as a Long so it is read with getLong; storing the same key with putInt elsewhere would
     * break the getter.
     */
    private val HOME_BANNER_RELOAD_INTERVAL = Pair("reload_home_banner_interval", 30000L)
    private val HOME_BANNER = Pair("home_banner", true)
    private val HOME_BANNER_COLLAPS_MODE = Pair("home_banner_collaps_mode", false)
    private val VOICE_BANNER = Pair("voice_banner", true)
    private val VOICE_BANNER_COLLAPSE_MODE = Pair("voice_banner_collapse_mode", false)
    private val RECORD_BANNER = Pair("record_banner", true)
    private val RECORD_BANNER_COLLAPSE_MODE = Pair("record_banner_collapse_mode", false)
    private val SECOND_NATIVE_LANGUAGE_ADS = Pair("second_native_language_ads", true)
    private val NATIVE_LANGUAGE_SIZE = Pair("native_language_size", "large")
    private val NATIVE_OB1_ADS = Pair("native_ob1", true)
    private val NATIVE_OB3_ADS = Pair("native_ob3", true)
    private val NATIVE_ONBOARD = Pair("native_onboard_full_ads2", true)
    private val NATIVE_ONBOARD2 = Pair("native_onboard_full_ads4", true)
    private val NATIVE_LANGUAGE_ADS = Pair("native_language", true)
    private val IS_FIRST_OPEN_APP = Pair("is_first_open_app", true)
    private val ALREADY_CLICK_OB_ADS = Pair("already_click_ob_ads", false)
    private val INTERS_ALL_ADS = Pair("inters_all", true)
    private val INTERS_WELCOME = Pair("inter_welcome", true)
    /**
     * Unlike the other timing values this one is an Int, so it goes through getInt and putInt.
     */
    private val SAFE_TIMEOUT_FOR_OTHERS = Pair("safe_timeout_for_other_inters", 15000)
    private val TIME_SKIP_NATIVE = Pair("time_skip_native", 30000L)
    /**
     * The elvis in apiUrl covers the platform type of getString; with a non-null default the call
     * itself returns this value when the key is absent.
     */
    private val API_URL = Pair("api_url", "https://api.example/")
    private val API_DOWNLOAD = Pair("api_download", "https://download.example/voice.celeb")
    private val INTER_SPLASH = Pair("inters_splash", true)
    private val NATIVE_HOME = Pair("native_home", true)
    private val NATIVE_SPEECH = Pair("native_speech", true)
    private val NATIVE_EFFECT_SUCCESS = Pair("native_effect_success", true)
    private val NATIVE_VOICE_CHANGER = Pair("native_voice_change", true)
    private val NATIVE_VOICE_CHANGER_INPUT = Pair("native_voice_change_input", true)
    private val NATIVE_LANGUAGE = Pair("native_ads_language", true)
    private val NATIVE_OTHERS = Pair("native_others", true)
    private val NATIVE_CUT_AUDIO = Pair("native_ads_cut_audio", true)
    private val NATIVE_MY_RECORDING = Pair("native_ads_my_recording", true)
    private val NATIVE_SHARE = Pair("native_ads_share", true)
    private val NATIVE_HISTORY = Pair("native_history", true)
    private val OPEN_APP = Pair("open_app", true)
    private val INTERS_NEW_RECORD = Pair("inters_new_record", true)
    private val INTERS_INFO = Pair("inters_info", true)
    private val INTERS_HOME = Pair("inters_home", true)
    private val INTERS_SAVE = Pair("inters_save", true)
    private val INTERS_CLICK_SETTING = Pair("inters_click_setting", true)
    private val LOADING_TIMEOUT = Pair("loading_timeout", true)
    private val LOADING_HOME_INTO_TIMEOUT = Pair("loading_home_into_timeout", true)
    private val BANNER_IN_TRIM = Pair("banner_in_trim", true)
    private val SHOULD_SHOW_INTERS_HOME = Pair("should_show_inters_home", true)

    /**
     * Returns the same handle that init opened, so callers can read the raw store; calling it
     * before init throws because the lateinit field is unset.
     */
    fun getInit(context: Context): SharedPreferences {
        return preferences
    }

    /**
     * Order matters here: preferences is assigned first because BaseAppPreferences.setLang(lang)
     * below runs the lang getter, which reads from it. Calling init again reopens the same named
     * file and repeats the library setup calls.
     */
    fun init(context: Context) {
        preferences = context.getSharedPreferences(NAME, MODE)
        // Starts the BaseAppPreferences helper before the setters below, which act on it.
        BaseAppPreferences.init(context)
        BaseAppPreferences.setApplicationId("com.dortazo.recorderapp")
        // Passes the resolved language, which may be null when no stored or supported device
        // language exists.
        BaseAppPreferences.setLang(lang)
        BaseAppPreferences.setCollectLogcat(false)
        // A second object also named AppPreferences, in another package, gets the same context;
        // the full name is needed because the simple name refers to this object.
        com.fenvano.data.local.AppPreferences.init(context)
    }

    /**
     * The Int written here is what isDarkTheme returns; no range check is made, so any Int is kept
     * as given.
     */
    fun setDarkTheme(value: Int) = preferences.edit {
        putInt(IS_DARK_THEME.first, value)
    }

    /**
     * Returns 1 until setDarkTheme has written a value.
     */
    fun isDarkTheme(): Int = preferences.getInt(IS_DARK_THEME.first, IS_DARK_THEME.second)

    /**
     * Reads true until a caller writes false; the remaining Boolean properties follow the same
     * pattern with their own keys and defaults.
     */
    var isFirstOpenApp: Boolean
        get() = preferences.getBoolean(IS_FIRST_OPEN_APP.first, IS_FIRST_OPEN_APP.second)
        set(value) = preferences.edit {
            putBoolean(IS_FIRST_OPEN_APP.first, value)
        }

    var alreadyClickOBAds: Boolean
        get() = preferences.getBoolean(ALREADY_CLICK_OB_ADS.first, ALREADY_CLICK_OB_ADS.second)
        set(value) = preferences.edit {
            putBoolean(ALREADY_CLICK_OB_ADS.first, value)
        }

    var isFirstSettingApp: Boolean
        get() = preferences.getBoolean(IS_FIRST_SETTING_APP.first, IS_FIRST_SETTING_APP.second)
        set(value) = preferences.edit {
            putBoolean(IS_FIRST_SETTING_APP.first, value)
        }

    var isFirstSettingLanguage: Boolean
        get() = preferences.getBoolean(IS_FIRST_SETTING_LANGUAGE.first, IS_FIRST_SETTING_LANGUAGE.second)
        set(value) = preferences.edit {
            putBoolean(IS_FIRST_SETTING_LANGUAGE.first, value)
        }

    var nativeOnboard: Boolean
        get() = preferences.getBoolean(NATIVE_ONBOARD.first, NATIVE_ONBOARD.second)
        set(value) = preferences.edit {
            putBoolean(NATIVE_ONBOARD.first, value)
        }

    var nativeOnboard2: Boolean
        get() = preferences.getBoolean(NATIVE_ONBOARD2.first, NATIVE_ONBOARD2.second)
        set(value) = preferences.edit {
            putBoolean(NATIVE_ONBOARD2.first, value)
        }

    var nativeOB1Ads: Boolean
        get() = preferences.getBoolean(NATIVE_OB1_ADS.first, NATIVE_OB1_ADS.second)
        set(value) = preferences.edit {
            putBoolean(NATIVE_OB1_ADS.first, value)
        }

    var nativeOB3Ads: Boolean
        get() = preferences.getBoolean(NATIVE_OB3_ADS.first, NATIVE_OB3_ADS.second)
        set(value) = preferences.edit {
            putBoolean(NATIVE_OB3_ADS.first, value)
        }

    var nativeLanguageAds: Boolean
        get() = preferences.getBoolean(NATIVE_LANGUAGE_ADS.first, NATIVE_LANGUAGE_ADS.second)
        set(value) = preferences.edit {
            putBoolean(NATIVE_LANGUAGE_ADS.first, value)
        }

    var alreadyClickNativeLanguage: Boolean
        get() = preferences.getBoolean(ALREADY_CLICK_LANGUAGE_ADS.first, ALREADY_CLICK_LANGUAGE_ADS.second)
        set(value) = preferences.edit {
            putBoolean(ALREADY_CLICK_LANGUAGE_ADS.first, value)
        }



    /**
     * Reads 15000 until overwritten; the unit is not fixed here and is decided by callers.
     */
    var safeTimeoutForOthers: Int
        get() = preferences.getInt(SAFE_TIMEOUT_FOR_OTHERS.first, SAFE_TIMEOUT_FOR_OTHERS.second)
        set(value) = preferences.edit {
            putInt(SAFE_TIMEOUT_FOR_OTHERS.first, value)
        }

    /**
     * Property name and key differ (timeSkipAds versus time_skip_native); renaming the key would
     * lose values already stored.
     */
    var timeSkipAds: Long
        get() = preferences.getLong(TIME_SKIP_NATIVE.first, TIME_SKIP_NATIVE.second)
        set(value) = preferences.edit {
            putLong(TIME_SKIP_NATIVE.first, value)
        }

    /**
     * The custom setter block wraps the same edit helper the other setters use, so it also applies
     * asynchronously.
     */
    var apiUrl: String
        get() = preferences.getString(API_URL.first, API_URL.second) ?: API_URL.second
        set(value) {
            preferences.edit { this.putString(API_URL.first, value) }
        }

    var apiDownload: String
        get() = preferences.getString(API_DOWNLOAD.first, API_DOWNLOAD.second) ?: API_DOWNLOAD.second
        set(value) {
            preferences.edit { this.putString(API_DOWNLOAD.first, value) }
        }

    var intersSplash: Boolean
        get() = preferences.getBoolean(INTER_SPLASH.first, INTER_SPLASH.second)
        set(value) = preferences.edit {
            putBoolean(INTER_SPLASH.first, value)
        }

    var nativeHome: Boolean
        get() = preferences.getBoolean(NATIVE_HOME.first, NATIVE_HOME.second)
        set(value) = preferences.edit {
            putBoolean(NATIVE_HOME.first, value)
        }

    var nativeSpeech: Boolean
        get() = preferences.getBoolean(NATIVE_SPEECH.first, NATIVE_SPEECH.second)
        set(value) = preferences.edit {
            putBoolean(NATIVE_SPEECH.first, value)
        }

    var nativeEffectSuccess: Boolean
        get() = preferences.getBoolean(NATIVE_EFFECT_SUCCESS.first, NATIVE_EFFECT_SUCCESS.second)
        set(value) = preferences.edit {
            putBoolean(NATIVE_EFFECT_SUCCESS.first, value)
        }

    var nativeVoiceChanger: Boolean
        get() = preferences.getBoolean(NATIVE_VOICE_CHANGER.first, NATIVE_VOICE_CHANGER.second)
        set(value) = preferences.edit {
            putBoolean(NATIVE_VOICE_CHANGER.first, value)
        }

    var nativeVoiceChangerInput: Boolean
        get() = preferences.getBoolean(NATIVE_VOICE_CHANGER_INPUT.first, NATIVE_VOICE_CHANGER_INPUT.second)
        set(value) = preferences.edit {
            putBoolean(NATIVE_VOICE_CHANGER_INPUT.first, value)
        }

    var nativeLanguage: Boolean
        get() = preferences.getBoolean(NATIVE_LANGUAGE.first, NATIVE_LANGUAGE.second)
        set(value) = preferences.edit {
            putBoolean(NATIVE_LANGUAGE.first, value)
        }

    var nativeOthers: Boolean
        get() = preferences.getBoolean(NATIVE_OTHERS.first, NATIVE_OTHERS.second)
        set(value) = preferences.edit {
            putBoolean(NATIVE_OTHERS.first, value)
        }

    var nativeCutAudio: Boolean
        get() = preferences.getBoolean(NATIVE_CUT_AUDIO.first, NATIVE_CUT_AUDIO.second)
        set(value) = preferences.edit {
            putBoolean(NATIVE_CUT_AUDIO.first, value)
        }

    var nativeRecordingList: Boolean
        get() = preferences.getBoolean(NATIVE_MY_RECORDING.first, NATIVE_MY_RECORDING.second)
        set(value) = preferences.edit {
            putBoolean(NATIVE_MY_RECORDING.first, value)
        }

    var nativeShare: Boolean
        get() = preferences.getBoolean(NATIVE_SHARE.first, NATIVE_SHARE.second)
        set(value) = preferences.edit {
            putBoolean(NATIVE_SHARE.first, value)
        }

    var nativeHistory: Boolean
        get() = preferences.getBoolean(NATIVE_HISTORY.first, NATIVE_HISTORY.second)
        set(value) = preferences.edit {
            putBoolean(NATIVE_HISTORY.first, value)
        }

    var openApp: Boolean
        get() = preferences.getBoolean(OPEN_APP.first, OPEN_APP.second)
        set(value) = preferences.edit {
            putBoolean(OPEN_APP.first, value)
        }

    var intersAll: Boolean
        get() = preferences.getBoolean(INTERS_ALL_ADS.first, INTERS_ALL_ADS.second)
        set(value) = preferences.edit {
            putBoolean(INTERS_ALL_ADS.first, value)
        }

    var intersWelcome: Boolean
        get() = preferences.getBoolean(INTERS_WELCOME.first, INTERS_WELCOME.second)
        set(value) = preferences.edit {
            putBoolean(INTERS_WELCOME.first, value)
        }

    var intersNewRecord: Boolean
        get() = preferences.getBoolean(INTERS_NEW_RECORD.first, INTERS_NEW_RECORD.second)
        set(value) = preferences.edit {
            putBoolean(INTERS_NEW_RECORD.first, value)
        }

    var intersInfo: Boolean
        get() = preferences.getBoolean(INTERS_INFO.first, INTERS_INFO.second)
        set(value) = preferences.edit {
            putBoolean(INTERS_INFO.first, value)
        }

    var intersHome: Boolean
        get() = preferences.getBoolean(INTERS_HOME.first, INTERS_HOME.second)
        set(value) = preferences.edit {
            putBoolean(INTERS_HOME.first, value)
        }

    var intersSave: Boolean
        get() = preferences.getBoolean(INTERS_SAVE.first, INTERS_SAVE.second)
        set(value) = preferences.edit {
            putBoolean(INTERS_SAVE.first, value)
        }

    var intersClickSetting: Boolean
        get() = preferences.getBoolean(INTERS_CLICK_SETTING.first, INTERS_CLICK_SETTING.second)
        set(value) = preferences.edit {
            putBoolean(INTERS_CLICK_SETTING.first, value)
        }

    /**
     * The default is true, so a fresh install reports a first recording until something writes
     * false.
     */
    var firstRecord: Boolean
        get() = preferences.getBoolean(IS_FIRST_RECORD.first, IS_FIRST_RECORD.second)
        set(value) = preferences.edit {
            putBoolean(IS_FIRST_RECORD.first, value)
        }

    var loadingTimeout: Boolean
        get() = preferences.getBoolean(LOADING_TIMEOUT.first, LOADING_TIMEOUT.second)
        set(value) = preferences.edit {
            putBoolean(LOADING_TIMEOUT.first, value)
        }

    /**
     * The property name says Info while the key and Pair say INTO; the stored key is what
     * persists, so keep it unchanged.
     */
    var loadingHomeInfoTimeout: Boolean
        get() = preferences.getBoolean(LOADING_HOME_INTO_TIMEOUT.first, LOADING_HOME_INTO_TIMEOUT.second)
        set(value) = preferences.edit {
            putBoolean(LOADING_HOME_INTO_TIMEOUT.first, value)
        }

    var firstRecordEffect: Boolean
        get() = preferences.getBoolean(IS_FIRST_RECORD_EFFECT.first, IS_FIRST_RECORD_EFFECT.second)
        set(value) = preferences.edit {
            putBoolean(
                IS_FIRST_RECORD_EFFECT.first,
                value
            )
        }

    var isKeepOnScreen: Boolean
        get() = preferences.getBoolean(IS_KEEP_ON.first, IS_KEEP_ON.second)
        set(value) = preferences.edit {
            putBoolean(IS_KEEP_ON.first, value)
        }

    var isPauseFromNotify: Boolean
        get() = preferences.getBoolean(IS_PAUSE_FROM_NOTIFY.first, IS_PAUSE_FROM_NOTIFY.second)
        set(value) = preferences.edit {
            putBoolean(IS_PAUSE_FROM_NOTIFY.first, value)
        }

    var isResumeFromNotify: Boolean
        get() = preferences.getBoolean(IS_RESUME_FROM_NOTIFY.first, IS_RESUME_FROM_NOTIFY.second)
        set(value) = preferences.edit {
            putBoolean(IS_RESUME_FROM_NOTIFY.first, value)
        }

    /**
     * Reads 44.1F until overwritten.
     */
    var sampling: Float
        get() = preferences.getFloat(SAMPING_RATE.first, SAMPING_RATE.second)
        set(value) = preferences.edit {
            putFloat(SAMPING_RATE.first, value)
        }

    /**
     * Nullable because putString(key, null) removes the key; the getter then returns the default
     * string again rather than null.
     */
    var samplingString: String?
        get() = preferences.getString(SAMPING_RATE_STRING.first, SAMPING_RATE_STRING.second)
        set(value) = preferences.edit {
            putString(SAMPING_RATE_STRING.first, value)
        }

    var isSaveFromNotify: Boolean
        get() = preferences.getBoolean(IS_SAVE_FROM_NOTIFY.first, IS_SAVE_FROM_NOTIFY.second)
        set(value) = preferences.edit {
            putBoolean(IS_SAVE_FROM_NOTIFY.first, value)
        }

    /**
     * Getter and setter are separate calls, so a caller doing countRecord++ performs a read then
     * an asynchronous write.
     */
    var countRecord: Int
        get() = preferences.getInt(COUNT_RECORD.first, COUNT_RECORD.second)
        set(value) = preferences.edit {
            putInt(COUNT_RECORD.first, value)
        }

    var countHomeActivate: Int
        get() = preferences.getInt(COUNT_HOME_ACTIVATE.first, COUNT_HOME_ACTIVATE.second)
        set(value) = preferences.edit {
            putInt(COUNT_HOME_ACTIVATE.first, value)
        }

    /**
     * Resolution order: a stored non-empty value wins, then a supported device locale, then null.
     * Examples: nothing stored on an en_US device gives "en"; on a zh_TW device "zh" is not in the
     * list, so "zh_TW" is tried and matches; on a zh_CN device "zh_CN" does not match and null is
     * returned.
     */
    var lang: String?
        get() {
            // The default is "" rather than LANGUAGE.second so an absent key can be told apart
            // below. Writing null through the setter removes the key, which also leads to "" here.
            val lang = preferences.getString(LANGUAGE.first, "");
            val locale = Locale.getDefault()
            // The bare language code is preferred; the language_country form is only built when
            // the bare code is unsupported, which is how "zh_TW" can match.
            val deviceLang = if (locale.language in supportedLanguage) locale.language else "${locale.language}_${locale.country}"

            // Only the empty string triggers the device fallback; a stored value that is not in
            // supportedLanguage is returned unchanged below.
            if (lang == ""){
                if (deviceLang in supportedLanguage){
                    return deviceLang
                }
                // Returns null, so callers and BaseAppPreferences must handle a missing language.
                return LANGUAGE.second
            }

            return lang
        }
        set(value) {
            // Written first so a read right after the setter sees the new value, since apply
            // updates the in-memory map at once.
            preferences.edit { putString(LANGUAGE.first, value) }
            // Mirrors the raw value, including null, into BaseAppPreferences; after null, this
            // object's getter falls back to the device language, while BaseAppPreferences was
            // given null.
            BaseAppPreferences.setLang(value)
        }

    var bannerInTrim: Boolean
        get() = preferences.getBoolean(BANNER_IN_TRIM.first, BANNER_IN_TRIM.second)
        set(value) = preferences.edit {
            putBoolean(BANNER_IN_TRIM.first, value)
        }

    var secondNativeLanguageAds: Boolean
        get() = preferences.getBoolean(SECOND_NATIVE_LANGUAGE_ADS.first, SECOND_NATIVE_LANGUAGE_ADS.second)
        set(value) = preferences.edit {
            putBoolean(SECOND_NATIVE_LANGUAGE_ADS.first, value)
        }

    /**
     * Unlike samplingString this property is non-null, so the elvis gives "large" even if
     * getString yields null.
     */
    var nativeLanguageSize: String
        get() = preferences.getString(NATIVE_LANGUAGE_SIZE.first, NATIVE_LANGUAGE_SIZE.second) ?: NATIVE_LANGUAGE_SIZE.second
        set(value) = preferences.edit {
            putString(NATIVE_LANGUAGE_SIZE.first, value)
        }

    var isShowPermissionBattery: Boolean
        get() = preferences.getBoolean(IS_SHOW_PERMISSION_BATTERY.first, IS_SHOW_PERMISSION_BATTERY.second)
        set(value) = preferences.edit {
            putBoolean(IS_SHOW_PERMISSION_BATTERY.first, value)
        }

    var shouldShowIntersHome: Boolean
        get() = preferences.getBoolean(SHOULD_SHOW_INTERS_HOME.first, SHOULD_SHOW_INTERS_HOME.second)
        set(value) = preferences.edit {
            putBoolean(SHOULD_SHOW_INTERS_HOME.first, value)
        }

    var voiceBanner: Boolean
        get() = preferences.getBoolean(VOICE_BANNER.first, VOICE_BANNER.second)
        set(value) = preferences.edit {
            putBoolean(VOICE_BANNER.first, value)
        }

    var voiceBannerCollapseMode: Boolean
        get() = preferences.getBoolean(VOICE_BANNER_COLLAPSE_MODE.first, VOICE_BANNER_COLLAPSE_MODE.second)
        set(value) = preferences.edit {
            putBoolean(VOICE_BANNER_COLLAPSE_MODE.first, value)
        }

    var recordBanner: Boolean
        get() = preferences.getBoolean(RECORD_BANNER.first, RECORD_BANNER.second)
        set(value) = preferences.edit {
            putBoolean(RECORD_BANNER.first, value)
        }

    var recordBannerCollapseMode: Boolean
        get() = preferences.getBoolean(RECORD_BANNER_COLLAPSE_MODE.first, RECORD_BANNER_COLLAPSE_MODE.second)
        set(value) = preferences.edit {
            putBoolean(RECORD_BANNER_COLLAPSE_MODE.first, value)
        }

    var homeBanner: Boolean
        get() = preferences.getBoolean(HOME_BANNER.first, HOME_BANNER.second)
        set(value) = preferences.edit {
            putBoolean(HOME_BANNER.first, value)
        }

    var homeBannerCollapsMode: Boolean
        get() = preferences.getBoolean(HOME_BANNER_COLLAPS_MODE.first, HOME_BANNER_COLLAPS_MODE.second)
        set(value) = preferences.edit {
            putBoolean(HOME_BANNER_COLLAPS_MODE.first, value)
        }

    /**
     * Reads 30000 until overwritten; it is a Long like timeSkipAds.
     */
    var homeBannerReloadInterval: Long
        get() = preferences.getLong(HOME_BANNER_RELOAD_INTERVAL.first, HOME_BANNER_RELOAD_INTERVAL.second)
        set(value) = preferences.edit {
            putLong(HOME_BANNER_RELOAD_INTERVAL.first, value)
        }

    /**
     * Private extension taking a lambda; calls written as preferences.edit { } resolve here, while
     * the plain edit() inside still reaches the SharedPreferences member that returns an Editor.
     */
    private fun SharedPreferences.edit(operation: SharedPreferences.Editor.() -> Unit) {
        // Each call opens its own Editor, so several settings changed in a row become separate
        // commits.
        val editor = edit()
        editor.operation()
        // apply updates memory at once and writes to disk in the background without reporting
        // failure; commit would block and return a result instead.
        editor.apply()
    }
}
