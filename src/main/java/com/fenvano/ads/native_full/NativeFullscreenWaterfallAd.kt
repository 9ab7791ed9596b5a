/*
 * Holds the same per-pool maps and checks as NativeFullscreenMultipleAdProvider, but registers
 * NativeAdWaterfallPool pools and opens NativeFullscreen2Activity. register fills config and pool
 * for a name; showAd stores the callback, refuses with adClosed("") when the pool is missing or
 * the interval has not elapsed, and otherwise launches the activity with the pool name in its
 * extras.
 */
package com.fenvano.ads.native_full

import android.app.Activity
import android.content.Intent
import com.fenvano.ads.base.AdCallback
import com.fenvano.ads.base.AdPool
import com.fenvano.ads.native_.NativeAdUnit
import com.fenvano.ads.native_.NativeAdWaterfallPool
import com.google.android.gms.ads.nativead.NativeAd

object NativeFullscreenWaterfallAd {

    var adCallback: MutableMap<String, AdCallback> = mutableMapOf()
    var adNativePool: MutableMap<String, AdPool<NativeAd, NativeAdUnit>> = mutableMapOf()
    var config: MutableMap<String, NativeFullscreenConfig> = mutableMapOf()

    /**
     * Does nothing for a name without a registered pool.
     */
    fun loadAd(ctx: Activity, poolName: String) {
        // A 120 s timeout, with 2 retries.
        adNativePool[poolName]?.loadAds(ctx, timeout = 120_000L, retries = 2)
    }

    fun register(
        poolName: String,
        pool: NativeAdWaterfallPool,
        adConfig: NativeFullscreenConfig,
    ) {
        this.config[poolName] = adConfig
        this.adNativePool[poolName] = pool
    }

    fun showAd(
        activity: Activity,
        poolName: String,
        callback: AdCallback,
    ) {
        val adPool = adNativePool[poolName]
        val adConfig = config[poolName]
        // Saved before the checks, so even a refused request replaces the earlier callback for
        // this pool.
        adCallback[poolName] = callback
        if (adPool == null) {
            callback.adClosed("")
            return
        }
        val currentTime = System.currentTimeMillis()
        // Example: a show closed 20 s ago under the default 15 s interval gives 20_000 ≥ 15_000,
        // so the activity starts.
        if (currentTime - (adConfig?.lastTimeShow ?: 0L) < (adConfig?.intervalTimeBetweenAds
                ?: 15_000L)
        ) {
            callback.adClosed("")
            return
        }
        val intent = Intent(activity, NativeFullscreen2Activity::class.java)
        intent.putExtra(NativeFullscreen2Activity.POOL_NAME, poolName)
        activity.startActivity(intent)
    }

    /**
     * Stamps the current time that showAd measures the interval from; unknown names are ignored.
     */
    fun updateLastTimeShow(poolName: String) {
        config[poolName]?.lastTimeShow = System.currentTimeMillis()
    }
}
