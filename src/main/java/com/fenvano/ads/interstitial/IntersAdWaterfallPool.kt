/*
 * Holds an ordered list of interstitial units under one alias, loads them in parallel or one after
 * another, and shows the first ready unit. loadAds wraps each unit's load in a callback that makes
 * only the last unit's failure final. showAds passes through several gates: enabled, splash
 * safety, readiness and the shared interval timer. Each rejection ends with nextAction and then
 * adClosed. reallyShowInter then runs on the main dispatcher, where it shows an optional loading
 * dialog and hands the ad a ReallyShowInterCallback. That callback dismisses the pool's
 * loadingDialog and may reload the pool.
 */
package com.fenvano.ads.interstitial

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.util.Log

import com.fenvano.ads.SplashIntersAds
import com.fenvano.ads.base.AdCallback
import com.fenvano.ads.base.AdLoadStrategy
import com.fenvano.ads.base.AdPool
import com.fenvano.ads.base.AdStatus
import com.fenvano.ads.utils.DialogUtils
import com.google.android.gms.ads.interstitial.InterstitialAd

import java.lang.ref.WeakReference

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * A loadingDialogTimeout of zero or less turns the loading dialog off. Work is launched on
 * coroutineScope, which defaults to the IO dispatcher.
 */
class IntersAdWaterfallPool(
    adList: Array<IntersAdUnit>,
    alias: String,
    adLoadStrategy: AdLoadStrategy = AdLoadStrategy.Alternative,
    shouldCheckSafeWhenShow: Boolean = true,
    enable: Boolean,

    var loadingDialogTimeout: Long = -1,
    var loadingTextContent: String = "",
    var separateLoadingText: Boolean = false,
    var disableCrossIntervalWithOthers: Boolean = false,

    coroutineScope: CoroutineScope = CoroutineScope(Dispatchers.IO)
)
    : AdPool<InterstitialAd, IntersAdUnit>(adList, enabled = enable, coroutineScope = coroutineScope) {

    private val alias = alias
    private val adLoadStrategy = adLoadStrategy
    private val shouldCheckSafeWhenShow = shouldCheckSafeWhenShow

    private val logTag = "ads_InterAdWaterfallPol"

    /**
     * Replaces the whole list rather than appending, then publishes the new list to the status
     * flow. Called with no arguments, it leaves an empty pool in which getAd finds nothing.
     */
    fun addAdUnitAds(
        vararg ads: IntersAdUnit
    ) {
        adList = arrayOf(*ads)
        _statusAdListFlow.value = adList.toList()
    }


    /**
     * Load ads waterfall
     */
    override fun loadAds(
        context: Context,
        intervalCheckLoading: Long,
        retryLoading: Int,
        adLoadCallback: AdCallback?
    ) {
        // A second call during a load is a no-op, and the adLoadCallback passed with it is never
        // used.
        if (isAdLoading || isAdReady) {
            Log.i(logTag, "loadAds: $alias is already loading or ready: status=$status")
            return
        }
        Log.w(logTag, "loadAds: $alias")
        when (adLoadStrategy) {
            // Every unit starts loading at once, each in its own coroutine. With 3 units and
            // retryLoading = 2, units 0 and 1 get one attempt (IntersAdUnit counts attempts, not
            // retries) and unit 2 gets 2.
            AdLoadStrategy.Parallel -> {
                Log.i(logTag, "loadAdInParallel strategy")
                for ((index, adUnit) in adList.withIndex()) {
                    // only the last unit in the pool retries
                    val retry = if (index == adList.size - 1) retryLoading else 1
                    val cb = ParallelAdCallback(adLoadCallback, index, this)
                    coroutineScope.launch {
                        adUnit.loadAd(context, intervalCheckLoading, retry, cb)
                    }
                }
            }

            AdLoadStrategy.Alternative -> {
                Log.i(logTag, "loadAdInAlternative strategy")
                // A single coroutine walks the units in order. It stops at the first unit whose
                // isAdReady is true right after its loadAd returns. If unit 1 of 3 becomes ready,
                // unit 2 is never loaded.
                coroutineScope.launch {
                    for ((index, adUnit) in adList.withIndex()) {
                        val retry = if (index == adList.size - 1) retryLoading else 1
                        val cb = AlternativeAdCallback(adLoadCallback, index, this@IntersAdWaterfallPool, adUnit)
                        adUnit.loadAd(context, intervalCheckLoading, retry, cb)
                        if (adUnit.isAdReady()) break
                    }
                }
            }
            else -> {
            }
        }
    }

    /**
     * Show Ad
     *
     * @param reload: true - the pool is loaded again once the shown ad records an impression.
     */
    fun showAds(
        act: Activity,
        reload: Boolean,
        loadIfNotExist: Boolean = false,

        adShowCallback: AdCallback? = null
    ) {
        val activity: WeakReference<Activity> = WeakReference(act)
        Log.d(logTag, "showAds pool: $alias")

        // Every rejection below calls nextAction and then adClosed, so the caller moves on as if
        // the ad had been closed.
        if (!enabled) {
            Log.e(logTag, "showAds: pool $alias disabled")
            adShowCallback?.nextAction()
            adShowCallback?.adClosed("")
            return
        }

        Log.i(logTag, "shouldCheckSafeWhenShow = $shouldCheckSafeWhenShow, SplashSafeForOthers = ${!SplashIntersAds.safeForOtherInters}")
        if (shouldCheckSafeWhenShow && !SplashIntersAds.safeForOtherInters) {
            Log.e(logTag, "showAds: pool $alias not safe for other inters")
            adShowCallback?.nextAction()
            adShowCallback?.adClosed("")
            return
        }

        if (status != AdStatus.Ready) {
            Log.e(logTag, "showAds: pool $alias not ready, status = $status")
            // loadIfNotExist only starts a load here, and this call still ends without showing. A
            // later showAds call can show the loaded ad.
            if (loadIfNotExist) getAd(act, loadIfNotExist)
            adShowCallback?.nextAction()
            adShowCallback?.adClosed("")
            return
        }

        activity.get()?.let { it: Activity ->
            val targetAd = getAd(it, loadIfNotExist)
            targetAd?.let { ad: IntersAdUnit ->
                Log.i(logTag, "disableCrossIntervalWithOthers = $disableCrossIntervalWithOthers, safeForShowOthers = ${!InterstitialSafeTimer.safeForShowInterAd}")
                // When disableCrossIntervalWithOthers is true, the shared InterstitialSafeTimer
                // gate is skipped entirely.
                if (disableCrossIntervalWithOthers || InterstitialSafeTimer.safeForShowInterAd) {
                    coroutineScope.launch(Dispatchers.Main) {
                        reallyShowInter(it, ad, reload, adShowCallback)
                    }
                } else {
                    Log.e(logTag, "showAd Pool: ${ad.alias} not enough time")
                    adShowCallback?.nextAction()
                    adShowCallback?.adClosed(ad.id)
                }

            }
        }
    }

    /**
     * If no unit is ready and loadIfNotExist is set, loading starts with a 30000 interval and 2
     * attempts. By the retry rule, only the last unit gets both attempts.
     */
    override fun getAd(context: Context, loadIfNotExist: Boolean, adLoadCallback: AdCallback?): IntersAdUnit? {
        for (unit in adList) {
            if (unit.isAdReady()) return unit
        }

        if (loadIfNotExist) {
            loadAds(context, 30000, 2, adLoadCallback)
        }

        return null
    }


    /**
     * Shared with ReallyShowInterCallback, which dismisses it. Each show overwrites it.
     */
    var loadingDialog: Dialog? = null
    internal suspend fun reallyShowInter(
        act: Activity,
        ad: IntersAdUnit,
        reloadOnImpression: Boolean,
        adShowCallback:AdCallback?
    ) {
        // Example: with a timeout of 1500 and separateLoadingText set, the text changes after 1000
        // ms and the ad is shown about 2500 ms after the dialog appears.
        if (loadingDialogTimeout > 0) {

            loadingDialog = if (loadingTextContent.isEmpty()) DialogUtils.showFullScreenDialog(act) else DialogUtils.showFullScreenDialog(act, loadingTextContent)

            if (separateLoadingText) {
                delay(1000)
                DialogUtils.changeContentDialog(act, dialog = loadingDialog)
            }

            delay(loadingDialogTimeout)
        }
        // The dialog stays open here, and the callback dismisses it on adShown or adFailToShow.
        ad.showAd(act, ReallyShowInterCallback(this, adShowCallback, reloadOnImpression, act))
    }

}
