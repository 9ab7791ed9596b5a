package com.fenvano.ads

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Dialog
import android.util.Log
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import app.ads.splash.InternetCheck
import app.ads.splash.IntersPreloader
import app.ads.splash.SplashIntersAdsStatusLifecycleCollector
import app.ads.splash.SplashIntersAdsTimeoutLifecycleCollector
import kotlin.jvm.internal.Ref
import com.fenvano.ads.base.AdCallback
import com.fenvano.ads.base.AdLoadStrategy
import com.fenvano.ads.interstitial.IntersAdPool
import com.fenvano.ads.interstitial.IntersAdUnit
import com.fenvano.baseads.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * Process-wide state shared by start(), destroy() and ShowLoadingDialogCallback.
 */
object SplashIntersAds {

    // region init
    internal val scope = CoroutineScope(Job() + Dispatchers.Default)
    var intersPool: IntersAdPool? = null

    // duration timeout khi show ra
    var skipTimeout = 23_000L
    var loadingScreenTimeout = 1_200L
    lateinit var allowScreen: Class<*>
    var safeForOtherInters: Boolean = true

    var safeForOtherIntersTimeout: Long = 15_000L
    // loading dialog
    var loadingDialog: Dialog? = null

    @SuppressLint("VisibleForTests")
    fun destroy() {
        try {
            loadingDialog?.dismiss()
            loadingDialog = null
            intersPool?.release()
            intersPool = null
            defaultJob?.cancel()
            mainJob?.cancel()
            mainJob = null
            defaultJob =null
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    /**
     * allowScreen is set even when disabled, so the screen check in start() does not hit an
     * uninitialized lateinit; when disabled, intersPool stays null.
     */
    fun setup(
        intersId: String,
        alias: String,
        enable: Boolean,
        splashScreen: Class<*>
    ) {
        allowScreen = splashScreen

        if (!enable) {
            return
        }
        val alternativeIntersAdsId = arrayOf(
            IntersAdUnit(intersId, alias)
        )
        intersPool = IntersAdPool(
            alternativeIntersAdsId,
            "${alias}_inters",
            AdLoadStrategy.Alternative,
            false,
            true
        )
    }

    enum class ShowStatus {
        INIT,
        FAIL, CAN, DONE
    }

    /**
     * Starts at INIT; ShowLoadingDialogCallback sets FAIL when showing fails.
     */
    internal val showStatus = MutableStateFlow(ShowStatus.INIT)

    // endregion

    // region public api
    /**
     * @param lifeCycleOwner hỗ trợ dừng job tự động hết timeout
     * */
    @Throws(InterruptedException::class)
    fun start(act: Activity, lifeCycleOwner: LifecycleOwner, adShowCallback: AdCallback? = null) {
        val context = act.applicationContext
        // nếu ko có internet
        val isHasInternet = Ref.BooleanRef()
        // runBlocking holds the calling thread until the internet check finishes.
        runBlocking {
            InternetCheck(isHasInternet).check()
        }
        if (!isHasInternet.element) {
            // Without internet the caller only gets adClosed and nothing else starts.
            adShowCallback?.adClosed("")
            Log.e("ads_splash", "No internet connection")
            return
        }
        // nếu pool đưa vào null chứng tỏ init fail
        if (intersPool == null) {
            // A null pool means setup was disabled or never ran; the caller is told to continue
            // and to treat the ad as closed.
            adShowCallback?.nextAction()
            adShowCallback?.adClosed("")
            return
        }
        // màn hình đc phép bật splash inters
        if (allowScreen.name != act.javaClass.name) {
            Log.e("ads_splash", "Splash does not allowed show in ${act.javaClass.name}")
            return
        }
        // load ngay tại đây
        lifeCycleOwner.lifecycleScope.launch {
            IntersPreloader(context, adShowCallback).start()
        }
        // block inters của nơi khác
        safeForOtherInters = false
        // trạng thái ban đầu show ra là loading
        intersPool?.loadingTextContent = act.getString(R.string.loading_ads)
        // main để touch .show()
        mainJob = lifeCycleOwner.lifecycleScope.launch(Dispatchers.Main) {
            SplashIntersAdsStatusLifecycleCollector(lifeCycleOwner, act, adShowCallback, context).start()
        }
        // default for tick
        defaultJob = lifeCycleOwner.lifecycleScope?.launch(Dispatchers.Default) {
            SplashIntersAdsTimeoutLifecycleCollector(lifeCycleOwner, adShowCallback).start()
        }

    }
    var mainJob: Job? = null
    var defaultJob: Job? = null


    // endregion


}
