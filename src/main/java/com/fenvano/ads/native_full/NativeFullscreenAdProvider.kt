/*
 * Keeps process-wide state for a native ad shown as a full-screen activity. init builds a one-unit
 * native pool and stores its timings in milliseconds, loadAd fills that pool, and showAd launches
 * NativeFullscreenActivity with the layout and loading flag as extras. showAd closes at once
 * unless init ran first. It never sets lastTimeShow itself, so ads are only spaced apart if
 * updateLastTimeShow is called after a display.
 */
package com.fenvano.ads.native_full

import android.app.Activity
import android.content.Intent
import android.util.Log
import com.fenvano.ads.base.AdCallback
import com.fenvano.ads.base.AdLoadStrategy
import com.fenvano.ads.base.AdPool
import com.fenvano.ads.native_.NativeAdPool
import com.fenvano.ads.native_.NativeAdUnit
import com.fenvano.ads.openapp.AppOpenManager
import com.fenvano.baseads.R
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdValue
import com.google.android.gms.ads.ResponseInfo
import com.google.android.gms.ads.nativead.NativeAd

object NativeFullscreenAdProvider {
    var adNativePool: AdPool<NativeAd, NativeAdUnit>? = null
    var enable: Boolean = true
    /**
     * Stays -1 until init, so the interval check in showAd cannot block before then.
     */
    private var intervalBetweenAdsInMilSecond: Long = -1L
    var timeToShowCloseInMilSecond: Int = 0
    var loadingDialogTimeoutInMilSecond: Long = -1L
    var adCallback: AdCallback? = null
    private var screenLayoutId: Int = 0
    /**
     * -1 means nothing has been shown, so the first showAd passes the interval check.
     */
    private var lastTimeShow = -1L

    fun init(
        adUnit: String,
        enableAd: Boolean,
        intervalTimeBetweenAds: Long = 15,
        timeToShowCloseInSecond: Int = 5,
        layoutId: Int = R.layout.activity_native_fullscreen
    ) {
        // Seconds become milliseconds: the defaults give 5000 ms for the close button and 15000 ms
        // between ads.
        timeToShowCloseInMilSecond = timeToShowCloseInSecond * 1000

        intervalBetweenAdsInMilSecond = intervalTimeBetweenAds * 1000

        screenLayoutId = layoutId

        adNativePool = NativeAdPool(
            arrayOf(
                NativeAdUnit(
                    id = adUnit,
                    alias = "native_full_unit",
                    adCallback = object : AdCallback() {
                        private val alias = "native_full_unit"

                        override fun adClicked(adUnitId: String) {
                            AppOpenManager.disableAppOpenResumeOnce()
                        }

                        override fun adFailed(adUnitId: String, error: AdError) {
                            Log.e(
                                "@@@XXX",
                                String.format(
                                    "alias: %s ,domain: %s, code: %d, message: %s",
                                    alias,
                                    error.domain,
                                    error.code,
                                    error.message
                                )
                            )
                        }

                        override fun adPaid(value: AdValue, info: ResponseInfo?) {
                            super.adPaid(value, info)
                            // Forwards revenue to whichever callback the latest accepted showAd
                            // stored, and drops it if none was set.
                            NativeFullscreenAdProvider.adCallback?.adPaid(value, info)
                        }
                    }
                )
            ),
            "native_full_pool",
            AdLoadStrategy.Alternative,
            enableAd,
            true
        )
    }

    fun loadAd(ctx: Activity) {
        adNativePool?.loadAds(ctx, 2 * 60 * 1000, 2)
    }

    fun setEnableAd(enableAd: Boolean) {
        // Keeps the flag and the pool in step; with no pool yet, only the flag changes.
        enable = enableAd
        adNativePool?.enabled = enableAd
    }

    fun showAd(
        activity: Activity,
        callback: AdCallback,
        shouldShowLoadingScreen: Boolean = true,
    ) {
        if (adNativePool == null) {
            callback.adClosed("")
            return
        }

        // Example: with 15000 ms spacing and the last show at 100000, a call at 110000 gives 10000
        // < 15000, so the ad is skipped and the callback closes at once.
        if (System.currentTimeMillis() - lastTimeShow < intervalBetweenAdsInMilSecond) {
            callback.adClosed("")
            return
        }

        // Replaced on every accepted call, so earlier callers stop receiving adPaid forwards.
        adCallback = callback

        val intent = Intent(activity, NativeFullscreenActivity::class.java)

        intent.putExtra(NativeFullscreenActivity.LAYOUT_ID, screenLayoutId)

        intent.putExtra(
            NativeFullscreenActivity.SHOULD_SHOW_LOADING, shouldShowLoadingScreen
        )

        activity.startActivity(intent)
    }

    fun updateLastTimeShow() {
        lastTimeShow = System.currentTimeMillis()
    }
}
