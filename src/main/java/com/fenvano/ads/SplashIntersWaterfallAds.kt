/*
 * Shows a splash interstitial from a waterfall pool of ad units and holds process-wide state for
 * it. setup builds the pool and records the one activity class allowed to show it. start checks
 * connectivity, then the pool, then the activity. It then launches a loader, a status collector
 * and a skip timer on the owner's lifecycle scope. WaterfallShowCallback reads and resets the
 * jobs, dialog, flag and status kept here, and destroy cancels the jobs and releases the pool.
 */
package com.fenvano.ads

import android.annotation.SuppressLint
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import app.ads.splash.InternetConnectionCheck
import app.ads.splash.WaterfallAdsLoader
import app.ads.splash.WaterfallStatusLifecycleCollector
import app.ads.splash.WaterfallTimeout
import android.app.Activity
import android.app.Dialog
import android.util.Log
import com.fenvano.ads.base.AdCallback
import com.fenvano.ads.base.AdLoadStrategy
import com.fenvano.ads.interstitial.IntersAdUnit
import com.fenvano.ads.interstitial.IntersAdWaterfallPool
import com.fenvano.baseads.R
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * The singleton keeps a Dialog in loadingDialog, and destroy is what clears it.
 */
@SuppressLint("StaticFieldLeak")
object SplashIntersWaterfallAds {
    enum class ShowStatus { INIT, FAIL, CAN, DONE }
    val scope = CoroutineScope(Dispatchers.Default)
    internal var waterfallPool: IntersAdWaterfallPool? = null

    var showJob: Job? = null
    var timeoutJob: Job? = null
    internal var skipTimeout = 23_000L
    internal var loadingScreenTimeout = 1_200L
    internal var safeForOtherIntersTimeout = 15_000L
    internal lateinit var allowScreen: Class<*>

    /**
     * Starts at INIT; WaterfallShowCallback sets it to FAIL when the ad fails to show.
     */
    internal val showStatus = MutableStateFlow(ShowStatus.INIT)
    var safeForOtherInters = true
    var loadingDialog: Dialog? = null

    /**
     * Setup ads unit
     *
     * @param enable when false, no ad pool is created
     */
    fun setup(
        intersId: List<String>,
        alias: String,
        enable: Boolean,
        splashScreen: Class<*>
    ) {
        allowScreen = splashScreen
        if (enable.not()) return

        // Each unit gets a name from its index, so two ids become inter_splash_unit_0 and
        // inter_splash_unit_1.
        waterfallPool = IntersAdWaterfallPool(
            intersId.mapIndexed { i, unitId ->
                IntersAdUnit(unitId, "inter_splash_unit_$i")
            }.toTypedArray(),
            "${alias}_inters",
            AdLoadStrategy.Alternative,
            shouldCheckSafeWhenShow = false,
            enable = true,
        )
    }

    /**
     * Starts loading and showing the splash interstitial on [act].
     */
    fun start(
        act: Activity,
        lifeCycleOwner: LifecycleOwner,
        adShowCallback: AdCallback? = null,
    ) {
        val context = act.applicationContext
        // no internet connection, skip ads
        val hasInternet = Ref.BooleanRef()
        // runBlocking holds the calling thread until the check ends, and the result comes back
        // through the shared BooleanRef.
        runBlocking { InternetConnectionCheck(hasInternet).start() }
        if (hasInternet.element.not()) {
            // Only adClosed is called here, with an empty unit id; nextAction is not called,
            // unlike the branch for a missing pool.
            adShowCallback?.adClosed("")
            Log.e("ads_splash", "No internet connection")
            return
        }

        // ads unit was not ready, skip ads
        if (waterfallPool == null) {
            // Without setup, or after setup with enable false, this branch returns before
            // allowScreen is read, so the lateinit field cannot throw here.
            adShowCallback?.nextAction()
            adShowCallback?.adClosed("")
            return
        }

        // not valid activity, skip
        if (allowScreen.name != act.javaClass.name) {
            Log.e("ads_splash", "Splash does not allowed show in ${act.javaClass.name}")
            // No callback is called on this path, so the caller gets no closed or next-action
            // event.
            return
        }

        lifeCycleOwner.lifecycleScope.launch {
            WaterfallAdsLoader(
                context = context,
                callback = adShowCallback,
            ).load()
        }

        // Other interstitials are held back from here on. WaterfallShowCallback sets this back to true
        // when the ad fails to load or show.
        safeForOtherInters = false
        waterfallPool?.loadingTextContent = act.getString(R.string.loading_ads)
        // The job is kept so that adShown in WaterfallShowCallback can cancel it once the ad
        // appears.
        showJob = lifeCycleOwner.lifecycleScope.launch(Dispatchers.Main) {
            WaterfallStatusLifecycleCollector(
                owner = lifeCycleOwner,
                activity = act,
                callback = adShowCallback,
                context = context,
            ).start()
        }

        // Like showJob, this job is cancelled by adShown, so the skip timer stops once an ad is on
        // screen.
        timeoutJob = lifeCycleOwner.lifecycleScope.launch(Dispatchers.Default) {
            // Each return to RESUMED starts the full skipTimeout again.
            lifeCycleOwner.repeatOnLifecycle(Lifecycle.State.RESUMED) {
                WaterfallTimeout(adShowCallback).start()
            }
        }
    }

    fun setLoadingScreenTimeout(timeout: Long) {
        loadingScreenTimeout = timeout
    }

    fun setSafeForOtherIntersTimeout(timeout: Long) {
        safeForOtherIntersTimeout = timeout
    }

    fun setSkipTimeout(timeout: Long) {
        skipTimeout = timeout
    }

    fun destroy() {
        // One try covers every step, so if dismiss throws, the pool is not released and neither
        // job is cancelled.
        try {
            loadingDialog?.dismiss()
            loadingDialog = null
            waterfallPool?.release()
            waterfallPool = null
            timeoutJob?.cancel()
            showJob?.cancel()
            timeoutJob = null
            showJob = null
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
