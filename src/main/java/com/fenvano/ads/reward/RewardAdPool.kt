/*
 * Groups several rewarded ad units under one alias, loads them with either a sequential or a
 * parallel strategy on the given coroutine scope, and shows the first unit that reports itself
 * ready. A new load is skipped while the pool is already loading or ready. showAds first checks
 * the pool's enabled flag and status, then asks getAd for a ready unit and hands it the caller's
 * callback. With reload set, that callback is wrapped so an impression starts the next load.
 */
package com.fenvano.ads.reward

import android.app.Activity
import android.content.Context
import android.util.Log
import com.fenvano.ads.base.AdCallback
import com.fenvano.ads.base.AdLoadStrategy
import com.fenvano.ads.base.AdPool
import com.fenvano.ads.base.AdStatus
import com.fenvano.ads.openapp.AppOpenManager
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.rewarded.RewardItem
import com.google.android.gms.ads.rewarded.RewardedAd
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

class RewardAdPool(
    adList: Array<RewardAdUnit>,
    private val alias: String,
    private val adLoadStrategy: AdLoadStrategy = AdLoadStrategy.Alternative,
    enable: Boolean,
    coroutineScope: CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
) : AdPool<RewardedAd, RewardAdUnit>(adList, enabled = enable, coroutineScope = coroutineScope) {
    private val logTag = "ads_RewardAdPool"

    /**
     * load ads in pool with specified strategy
     */
    override fun loadAds(context: Context, timeout: Long, retries: Int, adLoadCallback: AdCallback?) {
        if (!enabled) return
        if (!isAdLoading && !isAdReady) {
            Log.i(logTag, "loadAds: $alias")
            when (adLoadStrategy) {
                AdLoadStrategy.Alternative -> {
                    Log.i(logTag, "loadAdInAlternative strategy")
                    // Units are tried one after another until one of them loads
                    coroutineScope.launch {
                        // loadAd returns true both on a successful load and when the unit needs no
                        // loading, so either case stops the loop; later units are tried only after
                        // earlier ones fail or time out.
                        for (ad in adList) {
                            if (ad.loadAd(context, timeout, retries, adLoadCallback)) break
                        }
                    }
                }
                AdLoadStrategy.Parallel -> {
                    Log.i(logTag, "loadAdInParallel strategy")
                    // Each unit loads in its own coroutine, so several may become Ready at once;
                    // getAd then still picks the first ready one in array order.
                    for (ad in adList) {
                        coroutineScope.launch {
                            ad.loadAd(context, timeout, retries, adLoadCallback)
                        }
                    }
                }
                else -> return
            }
        } else {
            Log.i(logTag, "loadAds: $alias is already loading or ready: status=$status")
        }
    }

    fun showAds(
        activity: Activity,
        reload: Boolean,
        loadIfNotExist: Boolean = false,
        onUserEarnedReward: (RewardItem) -> Unit,
        adShowCallback: AdCallback? = null
    ) {
        Log.d(logTag, "showAds pool: $alias")
        if (!enabled) {
            Log.e(logTag, "showAds: pool $alias disabled")
            adShowCallback?.apply {
                // nextAction runs before the failure report, so the caller can move on without
                // waiting; the unit id is empty because no unit was chosen.
                nextAction()
                adFailToShow(/* adUnitId = */ "", /* error = */ AdError(-10000, "This ads not enabled", ""))
            }
            return
        } else if (status != AdStatus.Ready) {
            Log.e(logTag, "showAds: pool $alias not ready")
            adShowCallback?.apply {
                nextAction()
                adFailToShow(/* adUnitId = */ "", /* error = */ AdError(-10001, "This ads not ready", ""))
            }
            return
        }
        // If the pool status is Ready but no unit reports ready, getAd returns null here and no
        // callback is invoked at all.
        getAd(activity, loadIfNotExist)?.let { ad ->
            if (reload) {
                // The wrapper forwards every event unchanged and adds only the click and
                // impression side effects.
                ad.showAd(activity, onUserEarnedReward, object : AdCallback() {
                    override fun adClicked(adUnitId: String) {
                        AppOpenManager.disableAppOpenResumeOnce()
                        adShowCallback?.adClicked(adUnitId)
                    }

                    override fun adClosed(adUnitId: String) {
                        adShowCallback?.adClosed(adUnitId)
                    }

                    override fun adFailToShow(adUnitId: String, error: AdError) {
                        adShowCallback?.adFailToShow(adUnitId, error)
                    }

                    override fun adFailed(adUnitId: String, error: AdError) {
                        adShowCallback?.adFailed(adUnitId, error)
                    }

                    override fun adImpression(adUnitId: String) {
                        adShowCallback?.adImpression(adUnitId)
                        // Reloading on impression rather than on close lets the next ad load while
                        // this one is on screen; the unit has already set itself to Shown before
                        // this call, so it no longer counts as ready.
                        loadAds(context = activity, adLoadCallback = adShowCallback)
                    }

                    override fun adShown(adUnitId: String) {
                        adShowCallback?.adShown(adUnitId)
                    }

                    override fun nextAction() {
                        adShowCallback?.nextAction()
                    }
                })
            } else {
                // Without reload the caller's callback is passed straight through and no new load
                // is started after the ad.
                ad.showAd(activity, onUserEarnedReward, adShowCallback)
            }
        }
    }

    /**
     * Returns the first unit whose ad is ready, in array order. Otherwise it may start a load with
     * a 30000 ms timeout and 2 retries, which runs asynchronously, so this call still returns
     * null.
     */
    override fun getAd(context: Context, loadIfNotExist: Boolean, adLoadCallback: AdCallback?): RewardAdUnit? {
        adList.forEach { ad ->
            if (ad.isAdReady()) {
                return ad
            }
        }
        if (loadIfNotExist) {
            loadAds(context, 30000L, 2, adLoadCallback)
        }
        return null
    }
}
