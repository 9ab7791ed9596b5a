/*
 * Holds the process-wide state for splash ads and starts a splash run. setup must come first. It
 * records the only activity class allowed to show splash ads and, when enabled, builds one
 * app-open pool and one interstitial pool from whichever IDs are given. start checks connectivity,
 * the pools and the activity, then resets the shared flags. It launches loading according to the
 * strategy and stores two waterfall jobs that the loading-dialog callbacks cancel once an ad is
 * shown.
 */
package com.fenvano.ads

import android.app.Activity
import android.util.Log
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.fenvano.ads.base.AdCallback
import com.fenvano.ads.base.AdLoadStrategy
import com.fenvano.ads.base.AdLoadStrategy.Alternative
import com.fenvano.ads.base.AdLoadStrategy.Parallel
import com.fenvano.ads.interstitial.IntersAdPool
import com.fenvano.ads.interstitial.IntersAdUnit
import com.fenvano.ads.openapp.AppOpenAdPool
import com.fenvano.ads.openapp.AppOpenAdUnit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.flow.MutableStateFlow
import kotlin.jvm.internal.Ref
import app.ads.splash.AppOpenLoadWithCallback
import app.ads.splash.AppOpenPreload
import app.ads.splash.InterstitialPreload
import app.ads.splash.InternetCheckLambda
import app.ads.splash.WaterfallCollectorLauncher
import app.ads.splash.WaterfallTimeoutLauncher

object SplashWaterfallAds {
    /**
     * Not tied to any lifecycle, so the resets that the dialog callbacks launch here are not
     * cancelled when the activity is destroyed.
     */
    internal val scope = CoroutineScope(Dispatchers.Default)

    private lateinit var allowScreen: Class<*>
    internal var appOpenPool: AppOpenAdPool? = null
    internal var intersPool: IntersAdPool? = null

    internal var appOpenJob: Job? = null
    internal var interstitialJob: Job? = null

    var skipTimeout: Long = 23000
    val minDelay: Long = 1200

    var safeForOtherIntersTimeout: Long = 15000
    /**
     * Cleared by start and set back to true by the dialog callbacks when an ad fails to load or
     * show.
     */
    var safeForOtherInters: Boolean = true

    internal val showStatus = MutableStateFlow(ShowStatus.INIT)
    enum class ShowStatus{INIT, FAIL, CAN, DONE}

    fun setup(openAppId: String?, intersId: String?, alias: String, enable: Boolean, splashScreen: Class<*>) {
        allowScreen = splashScreen

        // Returns before touching the pools, so a disabled call leaves any pools from an earlier
        // setup in place.
        if (!enable) return

        val appOpen = openAppId?.let { AppOpenAdUnit(it, alias) }
        val inters = intersId?.let { IntersAdUnit(it, alias) }

        appOpenPool = appOpen?.let { appOpenAdUnit ->
            AppOpenAdPool(arrayOf(appOpenAdUnit), "${alias}_appopen", Alternative, true)
        }

        intersPool = inters?.let { interstitialAdUnit ->
            IntersAdPool(arrayOf(interstitialAdUnit), "${alias}_inters", Alternative, false, true)
        }
    }

    fun start(context: Activity, lifeCycleOwner: LifecycleOwner, adShowCallback: AdCallback? = null, strategy: AdLoadStrategy = Alternative) {

        val hasInternetConnected = Ref.BooleanRef()
        // Blocks the calling thread until the connectivity check finishes; its result is then read
        // from the Ref.
        runBlocking {
            InternetCheckLambda(hasInternetConnected)()
        }
        if (!hasInternetConnected.element) {
            // When offline, only adClosed is reported, with an empty unit ID; the no-pool case
            // below also calls nextAction.
            adShowCallback?.adClosed("")
            Log.e("ads_splash", "No internet connection")
            return
        }

        if (appOpenPool == null && intersPool == null) {
            adShowCallback?.nextAction()
            adShowCallback?.adClosed("")
            return
        }

        // The pools are set only in setup, after allowScreen, so reaching this line means the
        // lateinit is initialized. A start without setup returns earlier.
        if (allowScreen.name != context.javaClass.name) {
            Log.e("ads_splash", "Splash does not allowed show in ${context.javaClass.name}")
            return
        }

        safeForOtherInters = false
        showStatus.value = ShowStatus.INIT

        when(strategy) {
            Parallel -> {
                lifeCycleOwner.lifecycleScope.launch {
                    AppOpenPreload(context)()
                }
                lifeCycleOwner.lifecycleScope.launch {
                    InterstitialPreload(context)()
                }
            }
            Alternative -> {
                lifeCycleOwner.lifecycleScope.launch(Dispatchers.Main) {
                    AppOpenLoadWithCallback(context, adShowCallback)()
                }
            }
            else -> {}
        }

        // Both jobs are launched for every strategy, including strategies that start no loading
        // above.
        appOpenJob = lifeCycleOwner.lifecycleScope.launch(Dispatchers.Main) {
            WaterfallCollectorLauncher(lifeCycleOwner, context, adShowCallback).start()
        }
        interstitialJob = lifeCycleOwner.lifecycleScope.launch(Dispatchers.Default) {
            WaterfallTimeoutLauncher(lifeCycleOwner, adShowCallback).start()
        }


    }
}
