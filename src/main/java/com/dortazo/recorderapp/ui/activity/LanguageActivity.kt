/*
 * Shows the language picker, used both on first launch and from settings, and drives a native ad
 * next to it. onCreate reads the from-settings extra and uses the stored native size to choose
 * which ad layout is visible. It then wires the adapter's selection callback and the apply and
 * back buttons, and on first launch starts the ad collector and pre-loads the onboarding ad pools.
 * Picking a language updates currentLanguage and, in the large layout, moves the collector to a
 * second pool and container. Apply saves the choice and opens onboarding or home, and onDestroy
 * releases the language pools.
 */
package com.dortazo.recorderapp.ui.activity

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.FrameLayout
import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.fenvano.ads.base.AdStatus
import com.fenvano.ads.native_.NativeAdUnit
import com.dortazo.recorderapp.R
import com.dortazo.recorderapp.ads.AdProvider
import com.dortazo.recorderapp.ads.WaterfallAdConfig
import com.dortazo.recorderapp.ads.WaterfallAdConfigManager
import com.dortazo.recorderapp.data.AnalyticsManager
import com.dortazo.recorderapp.data.local.AppPreferences
import com.dortazo.recorderapp.databinding.ActivityLanguageBinding
import com.dortazo.recorderapp.di.Language
import com.dortazo.recorderapp.ui.activity.onboard.OnboardActivity
import com.dortazo.recorderapp.ui.adapter.LanguageAdapter
import com.dortazo.recorderapp.ui.view.base.BaseActivity
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class LanguageActivity : BaseActivity<ActivityLanguageBinding>() {

    /**
     * Handle to the single coroutine that collects an ad pool's status; both initNativeAds and
     * initNativeAds2 cancel it before replacing it, so only one collector runs at a time.
     */
    private var loadAdJob1: Job? = null
    private lateinit var dataList: ArrayList<Language>
    /**
     * Empty string means nothing is selected yet; the apply handler returns early on it and
     * onResume shows a toast for it.
     */
    private var currentLanguage: String = ""
    private lateinit var adapterLanguage: LanguageAdapter
    /**
     * Shared by both collectors: a collector fetches a new ad only while this is null, so clearing
     * it on selection or in onResume makes the next Ready status fetch a fresh ad.
     */
    var nativeAd: NativeAdUnit? = null
    private var fromSetting: Boolean = false
    /**
     * Stays null when the stored native size is not "large", "medium" or "small_special", and also
     * when opened from settings; the first collector then shows nothing.
     */
    var firstNativeAdsContainer: FrameLayout? = null

    /**
     * Makes the click analytics event fire at most once per activity instance, however many
     * languages are tapped.
     */
    private var alreadyLogLanguageSelect = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing extra or a missing intent both fall back to false, which means the onboarding
        // flow.
        fromSetting = intent?.extras?.getBoolean(FROM_KEY, false) ?: false
        dataList = Language.listLanguage
        // From settings the stored language is preselected, so apply works at once; on first
        // launch nothing is selected.
        currentLanguage = if (fromSetting) AppPreferences.lang!! else ""
        adapterLanguage = LanguageAdapter(dataList, currentLanguage)
        if (fromSetting) {
            binding!!.largeFlow.visibility = View.GONE
            binding!!.othersFlow.visibility = View.GONE
        } else {
            // Each known size shows one ad layout and sets the container that the first collector
            // draws into.
            when (AppPreferences.nativeLanguageSize) {
                "large" -> {
                    binding!!.largeFlow.visibility = View.VISIBLE
                    binding!!.othersFlow.visibility = View.GONE
                    firstNativeAdsContainer = binding!!.adNativeContainer1.adNativeContainer
                }
                "medium" -> {
                    binding!!.largeFlow.visibility = View.GONE
                    binding!!.othersFlow.visibility = View.VISIBLE
                    binding!!.adsGroupMedium.visibility = View.VISIBLE
                    binding!!.adsGroupSmallSpecial.visibility = View.GONE
                    firstNativeAdsContainer = binding!!.adNativeMediumContainer.adNativeContainer
                }
                "small_special" -> {
                    binding!!.largeFlow.visibility = View.GONE
                    binding!!.othersFlow.visibility = View.VISIBLE
                    binding!!.adsGroupMedium.visibility = View.GONE
                    binding!!.adsGroupSmallSpecial.visibility = View.VISIBLE
                    firstNativeAdsContainer = binding!!.adNativeSmallSpecialContainer.adNativeContainer
                }
            }

        }

        adapterLanguage.setItemLanguageListener(object : LanguageAdapter.ItemLanguageListener {
            override fun select(language: Language) {
                // In the large layout each selection clears the current ad and switches to the
                // second pool, whose ad goes into adNativeContainer2.
                if (!fromSetting) {
                    if (AppPreferences.nativeLanguageSize == "large") {
                        nativeAd = null
                        initNativeAds2()
                    }

                    if (!alreadyLogLanguageSelect) {
                        AnalyticsManager.logEvent("btn_language_click")
                        alreadyLogLanguageSelect = true
                    }

                }
                currentLanguage = language.code
                adapterLanguage.notifyLangSelect(currentLanguage)
                binding!!.btnApply.setImageResource(R.drawable.ic_done)
                binding!!.btnApply.visibility = View.VISIBLE
            }
        })
        binding!!.rvLanguageList.adapter = adapterLanguage
        binding!!.rvLanguageList.setHasFixedSize(true)
        binding!!.rvLanguageList.layoutManager = LinearLayoutManager(this)
        // The click handlers live in the companion and receive the activity explicitly, so they
        // can reach its private state.
        binding!!.btnApply.setOnClickListener { v -> onCreateApplyClick(this, v) }

        binding!!.btnBack.setOnClickListener { v -> onCreateBackClick(this, v) }

        if (!fromSetting) {
            binding!!.btnBack.visibility = View.GONE
            binding!!.viewLine.visibility = View.VISIBLE

            initNativeAds()
            // On first launch currentLanguage is always empty here, so the disabled apply icon is
            // shown until a language is picked.
            if (currentLanguage == "") {
                binding!!.btnApply.setImageResource(R.drawable.ic_apply_disable)
            } else {
                binding!!.btnApply.setImageResource(R.drawable.ic_done)
            }
        } else {
            binding!!.btnBack.visibility = View.VISIBLE
            binding!!.viewLine.visibility = View.GONE
            binding!!.btnApply.setImageResource(R.drawable.ic_done)
            binding!!.largeFlow.visibility = View.GONE
            binding!!.othersFlow.visibility = View.GONE
        }
    }

    private fun initNativeAds() {
        if (AppPreferences.nativeLanguageAds) {
            if (AppPreferences.nativeLanguageSize == "large") {
                binding!!.adsGroup1.visibility = View.VISIBLE
                binding!!.adsGroup2.visibility = View.GONE
            }
            loadAdJob1?.cancel()
            // collectLatest cancels the previous block on each new status. A Ready status with no
            // ad held fetches one, and any status other than Shown redraws the held ad into the
            // first container.
            loadAdJob1 = lifecycleScope.launch {
                AdProvider.nativeLanguageAdPool.statusFlow
                    .collectLatest { adStatus ->
                        if (adStatus == AdStatus.Ready && nativeAd == null) {
                            nativeAd = AdProvider.nativeLanguageAdPool.getAd(this@LanguageActivity, true)
                        }

                        if (adStatus != AdStatus.Shown) {
                            firstNativeAdsContainer?.let { nativeAd?.showAd(it) }
                        }
                    }
            }
        }

        // The onboarding pools are filled here whether or not the language ad is enabled. Each
        // first call throws NoSuchElementException when no config has the requested type.
        val list: List<WaterfallAdConfig> = WaterfallAdConfigManager.config.value
        if (AppPreferences.nativeOB1Ads) {
            val config = list.first { it.type == "native-ob-1" }
            // Each unit id gets a name with its index; for example, two units give
            // native_ob_unit_1_0 and native_ob_unit_1_1.
            val units = config.units.mapIndexed { index, unitId ->
                AdProvider.createNativeOB(unitId, "native_ob_unit_1_$index")
            }
            AdProvider.nativeOB1AdPool.addAdUnitAds(*units.toTypedArray())
            AdProvider.nativeOB1AdPool.loadAds(this, 60_000L, 2)
        }
        if (AppPreferences.nativeOnboard) {
            val config = list.first { it.type == "native-obf-1" }
            val units = config.units.mapIndexed { index, unitId ->
                AdProvider.createNativeOB(unitId, "native_obf_unit_1_$index")
            }
            AdProvider.nativeOBAdsAdPool.addAdUnitAds(*units.toTypedArray())
            AdProvider.nativeOBAdsAdPool.loadAds(this, 60_000L, 2)
        }
        if (AppPreferences.nativeOnboard2) {
            val config = list.first { it.type == "native-obf-2" }
            val units = config.units.mapIndexed { index, unitId ->
                AdProvider.createNativeOB(unitId, "native_obf_unit_2_$index")
            }
            AdProvider.nativeOBAds2AdPool.addAdUnitAds(*units.toTypedArray())
            AdProvider.nativeOBAds2AdPool.loadAds(this, 60_000L, 2)
        }
        if (AppPreferences.nativeOB3Ads) {
            // The third onboarding pool is filled 300 ms later on the main looper; the list
            // captured above is the one used at that point.
            Handler(Looper.getMainLooper()).postDelayed({
                val config = list.first { it.type == "native-ob-3" }
                val units = config.units.mapIndexed { index, unitId ->
                    AdProvider.createNativeOB(unitId, "native_ob_unit_3_$index")
                }
                AdProvider.nativeOB3AdPool.addAdUnitAds(*units.toTypedArray())
                AdProvider.nativeOB3AdPool.loadAds(this, 60_000L, 2)
            }, 300)
        }
    }

    private fun initNativeAds2() {
        if (AppPreferences.nativeLanguageAds) {
            // Shows the second ad group and hides the first; the collector below mirrors
            // initNativeAds but uses the second pool and container.
            binding!!.adsGroup2.visibility = View.VISIBLE
            binding!!.adsGroup1.visibility = View.GONE
            loadAdJob1?.cancel()
            loadAdJob1 = lifecycleScope.launch {
                AdProvider.nativeLanguage2AdPool.statusFlow
                    .collectLatest { adStatus ->
                        if (adStatus == AdStatus.Ready && nativeAd == null) {
                            nativeAd = AdProvider.nativeLanguage2AdPool.getAd(this@LanguageActivity, true)
                        }

                        if (adStatus != AdStatus.Shown) {
                            nativeAd?.showAd(binding!!.adNativeContainer2.adNativeContainer)
                        }
                    }
            }
        }
    }

    override fun onDestroy() {
        // Both pools are released and the collector cancelled only when native language ads are
        // enabled.
        if (AppPreferences.nativeLanguageAds) {
            AdProvider.nativeLanguageAdPool.release()
            AdProvider.nativeLanguage2AdPool.release()
            loadAdJob1?.cancel()
        }
        // dataList is only the reference taken from Language.listLanguage in onCreate, so this
        // clear acts on that list.
        dataList.clear()
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        // Runs only while no language has been saved and the stored flag is set; the flag is reset
        // at the end, so this reacts once for each time it is set.
        if (AppPreferences.lang == "" && AppPreferences.alreadyClickNativeLanguage) {
            nativeAd = null
            if (currentLanguage.isEmpty()) {
                Toast.makeText(this, getString(R.string.select_language_guide), Toast.LENGTH_LONG)
                    .show()
            } else {
                // With a language already picked, the ads are hidden and a guide overlay appears;
                // tapping the overlay runs apply.
                binding!!.adsLine.visibility = View.GONE
                binding!!.adsGroup1.visibility = View.GONE
                binding!!.adsGroup2.visibility = View.GONE

                binding!!.viewGuide.visibility = View.VISIBLE
                binding!!.tvGuide1.visibility = View.VISIBLE
                binding!!.viewGuide.setOnClickListener { v -> onResumeGuideClick(this, v) }
            }
            AppPreferences.alreadyClickNativeLanguage = false
        }
    }

    override fun getViewBinding() = ActivityLanguageBinding.inflate(layoutInflater)

    companion object {
        // Extra key read in onCreate; true opens the screen in settings mode.
        val FROM_KEY = "from_setting"

        fun onResumeGuideClick(
            activity: LanguageActivity,
            view: View,
        ) {
            activity.binding!!.viewGuide.visibility = View.GONE
            activity.binding!!.tvGuide1.visibility = View.GONE
            // performClick goes through the same apply handler as a direct tap, including its
            // empty-selection check.
            activity.binding!!.btnApply.performClick()
        }

        fun onCreateApplyClick(
            activity: LanguageActivity,
            view: View,
        ) {
            if (activity.currentLanguage == "") {
                return
            }
            // Set before either branch, so it is cleared even when the language is unchanged.
            AppPreferences.isFirstSettingLanguage = false
            // An unchanged language from settings just goes back. On first launch it still opens
            // onboarding, which replaces the whole task.
            if (AppPreferences.lang == activity.currentLanguage) {
                if (activity.fromSetting) {
                    activity.onBackPressedDispatcher.onBackPressed()
                } else {
                    val intent = Intent(activity, OnboardActivity::class.java)
                    // NEW_TASK together with CLEAR_TASK removes every existing activity in the
                    // task, so onboarding becomes the only screen and back cannot return here.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                    activity.startActivity(intent)
                    activity.finish()
                }

            } else {
                // khác ngôn ngữ
                if (activity.fromSetting) {
                    // The new language is saved before home starts, and the old task is cleared so
                    // that home is the only activity left.
                    AppPreferences.lang = activity.currentLanguage
                    val intent = Intent(activity, HomeActivity::class.java)
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                    activity.startActivity(intent)
                    activity.finish()
                } else {
                    AppPreferences.lang = activity.currentLanguage
                    val intent = Intent(activity, OnboardActivity::class.java)
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                    activity.startActivity(intent)
                    activity.finish()
                }
            }
        }

        fun onCreateBackClick(
            activity: LanguageActivity,
            view: View,
        ) {
            // Same action as the system back press, which leaves the language unchanged.
            activity.onBackPressedDispatcher.onBackPressed()
        }
    }

}
