/*
 * Keeps a set of interstitial ad units, loads them with one strategy and shows the first unit that
 * is ready. loadAds launches coroutines on the pool's scope: one loop over the whole pool for
 * Alternative, or one coroutine per unit for Parallel. showAds checks, in order, the enable flag,
 * the three splash-safety flags, the pool status and the shared InterstitialSafeTimer. At each
 * early exit it calls nextAction and then adClosed on the caller's callback. Otherwise
 * reallyShowInter runs on the main dispatcher: it can show a loading dialog and wait, then shows
 * the unit through a callback wrapper. The wrapper restarts the shared timer, dismisses the dialog
 * and can reload the pool.
 */
package com.fenvano.ads.interstitial

import ads.interstitial.loading.adUnitLoadCoroutine
import ads.interstitial.loading.loadAdsLoop
import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.util.Log
import com.fenvano.ads.SplashIntersAds
import com.fenvano.ads.SplashIntersWaterfallAds
import com.fenvano.ads.SplashWaterfallAds
import com.fenvano.ads.base.AdCallback
import com.fenvano.ads.base.AdLoadStrategy
import com.fenvano.ads.base.AdPool
import com.fenvano.ads.base.AdStatus
import com.fenvano.ads.openapp.AppOpenManager
import com.fenvano.ads.utils.DialogUtils
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdValue
import com.google.android.gms.ads.ResponseInfo
import com.google.android.gms.ads.interstitial.InterstitialAd
import java.lang.ref.WeakReference
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Only a loadingDialogTimeout above zero shows the loading dialog and adds a wait, so the default
 * of -1 shows the ad right away.
 */
class IntersAdPool(
    adList: Array<IntersAdUnit>,
    private val alias: String,
    private val adLoadStrategy: AdLoadStrategy = AdLoadStrategy.Alternative,
    private val shouldCheckSafeWhenShow: Boolean = true,
    enable: Boolean,
    private var loadingDialogTimeout: Long = -1,
    var loadingTextContent: String = "",
    var separateLoadingText: Boolean = false,
    var disableCrossIntervalWithOthers: Boolean = false,
    coroutineScope: CoroutineScope = CoroutineScope(Dispatchers.IO)
) :
    AdPool<InterstitialAd, IntersAdUnit>(adList, enabled = enable, coroutineScope = coroutineScope) {

    private val logTag = "ads_IntersAdPool"

    /**
     * Kept as a field so the show callbacks can dismiss it later. Each dialog show replaces it,
     * and nothing in this class sets it back to null.
     */
    var loadingDialog: Dialog? = null

    /**
     * Takes effect on the next reallyShowInter call, because the value is read only there.
     */
    fun setLoadingDialogTimeout(timeout: Long) {
        loadingDialogTimeout = timeout
    }

    override fun loadAds(context: Context, timeout: Long, retries: Int, adLoadCallback: AdCallback?) {
        if (!enabled) {
            return
        }
        // Stops a second call from starting another set of load coroutines while the pool is
        // loading or already has an ad.
        if (isAdLoading || isAdReady) {
            Log.i(logTag, "loadAds: ${alias} is already loading or ready: status=${status}")
            return
        }
        Log.w(logTag, "loadAds: $alias")

        when (adLoadStrategy) {
            AdLoadStrategy.Alternative -> {
                Log.i(logTag, "loadAdInAlternative strategy")
                coroutineScope.launch {
                    // The pool is passed explicitly because inside launch, this refers to the
                    // CoroutineScope.
                    loadAdsLoop(this@IntersAdPool,context, timeout, retries, adLoadCallback)
                }
            }

            AdLoadStrategy.Parallel -> {
                Log.i(logTag, "loadAdInParallel strategy")
                // Every unit gets its own coroutine, so the units load at the same time and all of
                // them share the same adLoadCallback.
                adList.forEach {
                    coroutineScope.launch {
                        adUnitLoadCoroutine(it, context, timeout, retries, adLoadCallback)
                    }
                }
            }

            else -> {}
        }
    }

    fun showAds(
        act: Activity,
        reload: Boolean,
        loadIfNotExist: Boolean = false,
        adShowCallback: AdCallback? = null
    ) {
        val weakReferenceContext = WeakReference(act)

        Log.d(logTag, "showAds pool: $alias")
        if (!enabled) {
            Log.e(logTag, "showAds: pool ${alias} disabled")
            // Calling nextAction and then adClosed with an empty id lets the caller carry on as
            // though an ad had been closed.
            adShowCallback?.nextAction()
            adShowCallback?.adClosed("")
            return
        }
        Log.i(
            logTag,
            "shouldCheckSafeWhenShow = ${shouldCheckSafeWhenShow}, SplashSafeForOthers = ${!SplashIntersAds.safeForOtherInters}"
        )
        // When shouldCheckSafeWhenShow is set, any one of the three splash classes reporting
        // unsafe is enough to block the show.
        if (shouldCheckSafeWhenShow && (!SplashIntersAds.safeForOtherInters
                    || !SplashWaterfallAds.safeForOtherInters
                    || !SplashIntersWaterfallAds.safeForOtherInters)
        ) {
            Log.e(logTag, "showAds: pool ${alias} not safe for other inters")
            adShowCallback?.nextAction()
            adShowCallback?.adClosed("")
            return
        }

        if (status != AdStatus.Ready) {
            Log.e(logTag, "showAds: pool ${alias} not ready, status = ${status}")
            // This only starts a background load. The caller still gets nextAction and adClosed at
            // once, and nothing is shown from this call.
            if (loadIfNotExist) getAd(act, loadIfNotExist)
            adShowCallback?.nextAction()
            adShowCallback?.adClosed("")
            return
        }
        val activity = weakReferenceContext.get() ?: return
        // The status can be Ready while no unit reports ready. In that case this returns null and
        // no callback is called.
        val ad = getAd(activity, loadIfNotExist)
        if (ad == null) {
            return
        }
        Log.i(
            logTag,
            "disableCrossIntervalWithOthers = ${disableCrossIntervalWithOthers}, safeForShowOthers = ${!InterstitialSafeTimer.safeForShowInterAd}"
        )
        // InterstitialSafeTimer is shared across pools. Setting disableCrossIntervalWithOthers
        // skips this check and also the timer restarts in the callbacks.
        if (!disableCrossIntervalWithOthers && !InterstitialSafeTimer.safeForShowInterAd) {
            Log.e(logTag, "showAd Pool: ${ad.alias} not enough time")
            adShowCallback?.nextAction()
            adShowCallback?.adClosed(ad.id)
            return
        }
        // Runs on Main because the dialog and showAd touch the UI. reallyShowInter suspends during
        // its delays.
        coroutineScope.launch(Dispatchers.Main) {
            reallyShowInter(activity,ad,reload,adShowCallback)
        }

    }

    override fun getAd(
        context: Context,
        loadIfNotExist: Boolean,
        adLoadCallback: AdCallback?
    ): IntersAdUnit? {
        // The first ready unit in array order wins, so the order of adList sets priority.
        adList.forEach {
            if (it.isAdReady()) {
                return it
            }
        }
        if (loadIfNotExist) {
            // A load started here uses a fixed 30000 ms timeout and 2 retries.
            this.loadAds(context, 30000, 2, adLoadCallback)
        }
        return null
    }
    internal suspend fun reallyShowInter(
        activity: Activity,
        ad: IntersAdUnit,
        reload: Boolean,
        adShowCallback: AdCallback?
    ) {
        // Example: with a timeout of 2000 and separateLoadingText on, the code waits 1000 ms,
        // changes the dialog text, then waits 2000 ms more. That is about 3000 ms before showAd.
        if (loadingDialogTimeout > 0) {
            loadingDialog = if (loadingTextContent.isEmpty()) {
                DialogUtils.showFullScreenDialog(activity)
            } else {
                DialogUtils.showFullScreenDialog(activity, loadingTextContent)
            }
            if (separateLoadingText) {
                delay(1000)
                DialogUtils.changeContentDialog(activity, dialog = loadingDialog)
            }
            //wait to show ads
            delay(loadingDialogTimeout)
        }
        ad.showAd(activity, object : AdCallback() {
            override fun nextAction() {
                adShowCallback?.nextAction()
            }

            override fun adClicked(adUnitId: String) {
                AppOpenManager.disableAppOpenResumeOnce()
                adShowCallback?.adClicked(adUnitId)
            }

            override fun adClosed(adUnitId: String) {
                // Restarting the timer on close means the interval before the next interstitial
                // counts from this moment.
                if(!disableCrossIntervalWithOthers) InterstitialSafeTimer.startTimer()
                adShowCallback?.adClosed(adUnitId)
            }

            override fun adFailToShow(adUnitId: String, error: AdError) {
                // Any exception from dismiss is printed and swallowed, so the failure is still
                // passed on to adShowCallback.
                loadingDialog?.let {
                    try {
                        Log.e(
                            "@@@XXX",
                            "adShown adFailToShow loadingDialog = ${loadingDialogTimeout > 0}"
                        )
                        loadingDialog?.dismiss()
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
                adShowCallback?.adFailToShow(adUnitId, error)
            }

            override fun adFailed(adUnitId: String, error: AdError) {
                adShowCallback?.adFailed(adUnitId, error)
            }

            override fun adImpression(adUnitId: String) {
                adShowCallback?.adImpression(adUnitId)
                if (reload) {
                    // The reload starts only after an impression and uses the caller's callback,
                    // so the caller also gets the load events. loadAds returns early if another
                    // unit is still ready.
                    loadAds(activity, adLoadCallback = adShowCallback)
                }
            }

            override fun adPaid(value: AdValue, info: ResponseInfo?) {
                adShowCallback?.adPaid(value, info)
            }

            override fun adShown(adUnitId: String) {
                // The dismissal is posted to the main looper 500 ms after adShown, so the dialog
                // stays up briefly after the ad appears.
                val handler = android.os.Handler(android.os.Looper.getMainLooper())
                handler.postDelayed({
                    if (loadingDialog != null) {
                        try {
                            Log.e(
                                "@@@XXX",
                                "adShown nextAction loadingDialog = ${loadingDialogTimeout > 0}"
                            )
                            loadingDialog?.dismiss()
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                }, 500)
                // The timer restarts on show as well as on close, so the interval is measured
                // again at both points.
                if(!disableCrossIntervalWithOthers) InterstitialSafeTimer.startTimer()
                adShowCallback?.adShown(adUnitId)
            }
        })
    }
}
