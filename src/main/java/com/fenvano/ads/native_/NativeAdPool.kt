package com.fenvano.ads.native_

import android.content.Context
import android.util.Log
import com.fenvano.ads.base.AdCallback
import com.fenvano.ads.base.AdLoadStrategy
import com.fenvano.ads.base.AdPool
import com.google.android.gms.ads.nativead.NativeAd
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * An [AdPool] implementation for native ads.
 *
 * @param adList The list of [NativeAdUnit]s.
 * @param alias A human-readable name for the ad pool.
 * @param adLoadStrategy The strategy for loading ads.
 * @param enable Whether the ad pool is enabled.
 * @param coroutineScope The [CoroutineScope] to use for loading ads.
 */
class NativeAdPool(
    adList: Array<NativeAdUnit>,
    val alias: String,
    private val adLoadStrategy: AdLoadStrategy = AdLoadStrategy.Alternative,
    enable: Boolean,
    reload: Boolean = true,
    coroutineScope: CoroutineScope = CoroutineScope(Dispatchers.IO),
) :
    AdPool<NativeAd, NativeAdUnit>(
        adList = arrayOf(*adList),
        enabled = enable,
        coroutineScope = coroutineScope
    ) {
    private val tag = "ads_NativeAdPool"

    /**
     * Returns the native ad unit that is currently being shown.
     *
     * @return The native ad unit that is currently being shown, or null if no ad is being shown.
     */
    val shownAd: NativeAdUnit?
        get() {
            if (!enabled) return null
            // Returns the first unit in adList order that reports being shown.
            for (adUnit in adList) {
                if (adUnit.isAdShown()) {
                    return adUnit
                }
            }
            return null
        }

    /**
     * Loads ads from the ad pool.
     *
     * @param ctx The context to use for loading ads.
     * @param timeout The timeout for each ad load request.
     * @param retries The number of retries for each ad load request.
     */
    override fun loadAds(
        ctx: Context,
        timeout: Long,
        retries: Int,
        adLoadCallback: AdCallback?
    ) {
        if (!enabled) return
        // The launched coroutines hold only the application context, so an Activity passed in is
        // not kept alive by a pending load.
        val context = ctx.applicationContext
        // Nothing new is started while the pool is loading or already has a ready ad, so repeated
        // calls do not stack up requests.
        if (isAdLoading || isAdReady || !enabled) {
            Log.i(tag, "loadAds: $alias is already loading or ready: status=$status or enable = $enabled")
            return
        }
        Log.i(tag, "loadAds: $alias")

        when (adLoadStrategy) {
            AdLoadStrategy.Parallel -> {
                Log.i(tag, "loadAd parallel strategy")
                for (unit in adList) {
                    // Parallel: every unit loads at once in its own coroutine, and several may end
                    // up ready. Results are not awaited here.
                    coroutineScope.launch {
                        unit.loadAd(context, timeout, retries, null)
                    }
                }
            }

            AdLoadStrategy.Alternative -> {
                Log.i(tag, "loadAd alternative strategy")
                // Alternative: one coroutine tries the units in order and stops at the first
                // loadAd returning true. That includes a unit that needed no load.
                coroutineScope.launch {
                    // try the units one after another until one of them loads
                    for (unit in adList) {
                        if (unit.loadAd(context, timeout, retries, null)) break
                    }
                }
            }

            else -> {}
        }
    }

    /**
     * Gets a native ad from the ad pool.
     *
     * @param context The context to use for loading ads.
     * @param loadIfNotExist Whether to load a new ad if one is not already available.
     * @return A [NativeAdUnit] if one is available, or null otherwise.
     */
    override fun getAd(
        context: Context,
        loadIfNotExist: Boolean,
        adLoadCallback: AdCallback?
    ): NativeAdUnit? {
        if (!enabled) return null
        // Earlier units in adList take priority when several are ready.
        for (adUnit in adList) {
            if (adUnit.isAdReady()) {
                return adUnit
            }
        }
        if (loadIfNotExist) {
            // Loading uses the default parameters and this call still returns null, so the ad is
            // only available on a later call.
            loadAds(context)
        }
        return null
    }
}
