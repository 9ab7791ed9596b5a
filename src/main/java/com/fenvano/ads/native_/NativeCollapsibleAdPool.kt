/*
 * Keeps an ordered list of collapsible native ad units and returns the first one that is ready or
 * shown, starting loads when none is ready. loadAds runs only when the pool is enabled and neither
 * loading nor ready. It then either loads every unit at once, or starts one coroutine in which
 * CollapsibleAdPoolLoader works through the pool. getAd checks units in list order and returns
 * null right after it starts a load.
 */
package com.fenvano.ads.native_

import android.content.Context
import android.util.Log

import ads.nativeloader.loadAdWithTimeout
import ads.nativeloader.CollapsibleAdPoolLoader

import com.fenvano.ads.base.AdCallback
import com.fenvano.ads.base.AdLoadStrategy
import com.fenvano.ads.base.AdPool
import com.google.android.gms.ads.nativead.NativeAd

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * The copied array keeps later changes to the caller's array out of the pool.
 */
class NativeCollapsibleAdPool(
    adList: Array<NativeCollapsibleAdUnit>,
    val alias: String,
    private val adLoadStrategy: AdLoadStrategy = AdLoadStrategy.Alternative,
    enable: Boolean,
    reload : Boolean = true,
    coroutineScope: CoroutineScope = CoroutineScope(Dispatchers.IO)
) : AdPool<NativeAd, NativeCollapsibleAdUnit>(adList.copyOf(), enable,coroutineScope = coroutineScope) {

    private val logTag = "ads_NativeAdPool"


    /**
     * Replaces, rather than extends, the unit list and pushes the new list to the status flow.
     */
    fun addAdUnitAds(vararg ads: NativeCollapsibleAdUnit) {
        this.adList = arrayOf(*ads)
        _statusAdListFlow.value = adList.toList()
    }

    fun getShownAd(): NativeCollapsibleAdUnit? {
        if (!enabled) {
            return null
        }
        // Returns the earliest shown unit in list order, or null if none is shown.
        adList.forEach {
            if (it.isAdShown()) {
                return it
            }
        }
        return null
    }

    override fun loadAds(ctx: Context, timeout: Long, retries: Int, adLoadCallback : AdCallback? ) {
        if (!enabled) return
        val context = ctx.applicationContext
        // Prevents overlapping load rounds, and prevents reloading when an ad is already ready.
        if (!isAdLoading && !isAdReady && enabled) {
            Log.i(logTag, "loadAds: $alias")
            when (adLoadStrategy) {

                AdLoadStrategy.Parallel -> {
                    Log.i(logTag, "loadAd parallel strategy")
                    // Every unit receives the full retries count here; with three units and
                    // retries = 2, each unit may retry twice.
                    adList.forEachIndexed { _, adUnit ->
                        coroutineScope.launch {
                            adUnit.loadAdWithTimeout(
                                context = context,
                                timeoutMillis = timeout,
                                retries = retries,
                            )
                        }
                    }
                }

                AdLoadStrategy.Alternative -> {
                    Log.i(logTag, "loadAd alternative strategy")
                    coroutineScope.launch {
                        // The pool itself is handed over, so the loader works with this pool's
                        // units.
                        CollapsibleAdPoolLoader(
                            pool = this@NativeCollapsibleAdPool,
                            context = context,
                            retries = retries,
                            timeout = timeout,
                        )
                    }
                }

                else -> {}
            }
        } else {
            Log.i(logTag, "loadAds: $alias is already loading or ready: status=$status or enable = $enabled")
        }
    }

    override fun getAd(context: Context, loadIfNotExist: Boolean, adLoadCallback : AdCallback?): NativeCollapsibleAdUnit? {
        if (!enabled) {
            return null
        }
        // Earlier units take priority when several are ready at once.
        adList.forEach {
            if (it.isAdReady()) {
                return it
            }
        }

        // Starts loading with loadAds' default timeout and retries, but does not wait for the
        // result, so null is still returned.
        if (loadIfNotExist) loadAds(
            context
        )
        return null
    }
}
