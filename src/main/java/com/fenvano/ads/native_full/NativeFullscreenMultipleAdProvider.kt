/*
 * Keeps per-pool state keyed by pool name: the ad pool, its config and the latest caller's
 * callback. register must run before showAd for a name to be usable; showAd either reports
 * adClosed("") at once or starts NativeFullscreenMultipleActivity, which reads these maps and
 * calls updateLastTimeShow and loadAd when it closes.
 */
package com.fenvano.ads.native_full

import android.app.Activity
import android.content.Intent
import com.fenvano.ads.base.AdCallback
import com.fenvano.ads.base.AdPool
import com.fenvano.ads.native_.NativeAdPool
import com.fenvano.ads.native_.NativeAdUnit
import com.google.android.gms.ads.nativead.NativeAd

object NativeFullscreenMultipleAdProvider {
    var adCallback: MutableMap<String, AdCallback> = mutableMapOf()
    var adNativePool: MutableMap<String, AdPool<NativeAd, NativeAdUnit>> = mutableMapOf()
    var config: MutableMap<String, NativeFullscreenConfig> = mutableMapOf()


    /**
     * Names never registered are ignored.
     */
    fun loadAd(ctx: Activity, poolName: String) {
        // A 120 s timeout, with 2 retries.
        adNativePool[poolName]?.loadAds(ctx, timeout = 120_000L, retries = 2)
    }

    fun register(
        poolName: String,
        pool: NativeAdPool,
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
        // Stored before any check, so the activity can find this callback when it closes.
        adCallback[poolName] = callback
        if (adPool == null) {
            callback.adClosed("")
            return
        }
        val currentTime = System.currentTimeMillis()
        // Example: with the default 15 s interval and a close 10 s ago, 10_000 < 15_000 and the
        // request is refused; with no config the last time counts as 0, so the check passes.
        if (currentTime - (adConfig?.lastTimeShow ?: 0L) < (adConfig?.intervalTimeBetweenAds
                ?: 15_000L)
        ) {
            callback.adClosed("")
            return
        }
        val intent = Intent(activity, NativeFullscreenMultipleActivity::class.java)
        intent.putExtra(NativeFullscreenMultipleActivity.POOL_NAME, poolName)
        activity.startActivity(intent)
    }

    /**
     * Called on close, which makes the next showAd for this pool wait out the interval; unknown
     * names are ignored.
     */
    fun updateLastTimeShow(poolName: String) {
        config[poolName]?.lastTimeShow = System.currentTimeMillis()
    }
}
