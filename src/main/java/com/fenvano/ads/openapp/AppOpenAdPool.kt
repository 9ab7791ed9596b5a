/*
 * Manages a group of app-open ad units as one pool that decides when to load, which unit to use
 * and whether showing is allowed. loadAds starts loading either every unit at once or one unit
 * after another, depending on the strategy. getAd returns the first unit that is ready. showAds
 * checks the pool's enabled flag, the interval timer it shares with interstitials and the pool
 * status, then shows the ad. With reload on, the caller's callback is wrapped so that analytics
 * are logged, the shared timer is restarted and the next load starts once an impression is
 * recorded. The enabled flag, the status values, adList and coroutineScope all come from the
 * AdPool base class.
 */
package com.fenvano.ads.openapp

import android.app.Activity
import android.content.Context
import android.util.Log

import com.fenvano.AnalyticsManager
import com.fenvano.ads.base.AdCallback
import com.fenvano.ads.base.AdLoadStrategy
import com.fenvano.ads.base.AdPool
import com.fenvano.ads.base.AdStatus
import com.fenvano.ads.interstitial.InterstitialSafeTimer
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdValue
import com.google.android.gms.ads.ResponseInfo
import com.google.android.gms.ads.appopen.AppOpenAd

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

class AppOpenAdPool(
    adList: Array<AppOpenAdUnit>,
    val alias: String,
    val adLoadStrategy: AdLoadStrategy = AdLoadStrategy.Alternative,
    enable: Boolean,
    coroutineScope: CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
) :
    AdPool<AppOpenAd, AppOpenAdUnit>(adList = adList, coroutineScope = coroutineScope, enabled = enable) {

    private val logTag = "ads_AppOpenAdPool"

    override fun loadAds(
        context: Context,
        timeout: Long,
        retries: Int,
        adLoadCallback: AdCallback?
    ) {
        // A disabled pool ignores load requests completely, and no callback fires.
        if (!enabled) return

        // Skipping while a load is running or an ad is already ready keeps repeated calls, such as
        // the one made on each impression, from starting duplicate requests.
        if (!isAdLoading && !isAdReady) {
            Log.i(logTag, "loadAds: $alias")

            when (adLoadStrategy) {
                AdLoadStrategy.Parallel -> {
                    Log.i(logTag, "loadAdInParallel strategy")
                    // Each unit loads in its own coroutine, so several units can load at the same
                    // time, and adLoadCallback can receive events from each of them.
                    adList.forEach {
                        coroutineScope.launch {
                            it.loadAd(context, timeout, retries, adLoadCallback)
                        }
                    }
                }
                AdLoadStrategy.Alternative -> {
                    Log.i(logTag, "loadAdInAlternative strategy")
                    // A single coroutine walks adList in order. loadAd returns true when its unit
                    // loads or needs no load, which stops the loop. For units A, B and C, if A
                    // fails every retry and B loads, C is never requested.
                    coroutineScope.launch {
                        // Try the units one after another until one of them loads
                        for (adUnit in adList) {
                            if (adUnit.loadAd(context, timeout, retries, adLoadCallback)) break
                        }
                    }
                }
            }
        } else {
            Log.i(logTag, "loadAds: $alias is already loading or ready: status=${status}")
        }
    }

    fun showAds(
        activity: Activity,
        reload: Boolean,
        loadIfNotExist: Boolean = false,
        disableCrossIntervalWithInters: Boolean = false,
        adShowCallback: AdCallback? = null
    ) {
        Log.d(logTag, "showAds pool: $alias")

        if (!enabled) {
            Log.e(logTag, "showAds: pool $alias disabled")
            // The also block runs even when the callback is null, so the method always returns
            // here. The same pattern is used in the two checks below.
            adShowCallback?.nextAction().also { return }
        }

        // Unless the caller opts out, the ad is shown only after InterstitialSafeTimer reports
        // that enough time has passed since the last full-screen ad.
        if (!disableCrossIntervalWithInters && !InterstitialSafeTimer.safeForShowInterAd) {
            Log.e(logTag, "showAd Pool: $alias not enough time")
            adShowCallback?.nextAction().also { return }
        }

        if (status != AdStatus.Ready) {
            Log.e(logTag, "showAds: pool $alias not ready")
            adShowCallback?.nextAction().also { return }
        }

        // If getAd finds no ready unit, nothing is shown and adShowCallback receives no call.
        getAd(activity, loadIfNotExist)?.also {
            if (reload) {
                // This wrapper forwards every event to the caller and adds the pool's own work on
                // top.
                it.showAd(activity, object : AdCallback() {
                    override fun adClicked(adUnitId: String) {
                        // Code to be executed when the user clicks on an ad.
                        AnalyticsManager.logEvent("${alias}_clicked")
                        adShowCallback?.adClicked(adUnitId)
                    }

                    override fun adClosed(adUnitId: String) {
                        if (!disableCrossIntervalWithInters) {
                            // The timer is restarted both when the ad is shown and when it is
                            // closed, so the interval is counted from the later of the two.
                            InterstitialSafeTimer.startTimer()
                        }
                        adShowCallback?.adClosed(adUnitId)
                    }

                    override fun adFailToShow(adUnitId: String, error: AdError) {
                        adShowCallback?.adFailToShow(adUnitId, error)
                    }

                    override fun adFailed(adUnitId: String, error: AdError) {
                        adShowCallback?.adFailed(adUnitId, error)
                    }

                    override fun adImpression(adUnitId: String) {
                        // Code to be executed when an impression is recorded for an ad.
                        AnalyticsManager.logEvent("${alias}_impression")
                        adShowCallback?.adImpression(adUnitId)
                        // The next ad is requested on impression with the default timeout and
                        // retries of loadAds. Load events go to the caller's show callback.
                        loadAds(activity, adLoadCallback = adShowCallback)
                    }

                    override fun adPaid(value: AdValue, responseInfo: ResponseInfo?) {
                        adShowCallback?.adPaid(value, responseInfo)
                    }

                    override fun adShown(adUnitId: String) {
                        if (!disableCrossIntervalWithInters) {
                            InterstitialSafeTimer.startTimer()
                        }
                        adShowCallback?.adShown(adUnitId)
                    }

                    override fun nextAction() {
                        adShowCallback?.nextAction()
                    }
                })
            } else {
                // Without reload, the caller's callback is passed straight through, so no
                // analytics are logged, the timer is not restarted and no new load starts.
                it.showAd(activity, adShowCallback)
            }
        }
    }

    override fun getAd(
        context: Context,
        loadIfNotExist: Boolean,
        adLoadCallback: AdCallback?
    ): AppOpenAdUnit? {
        // Units are checked in array order, and the first ready one is returned.
        adList.forEach { if (it.isAdReady()) return it }

        // Here a load is started with a 30000 ms timeout and 2 retries, but this call still
        // returns null, so a later call has to pick up the ad.
        if (loadIfNotExist) loadAds(context, 30000L, 2, adLoadCallback)

        return null
    }

}
