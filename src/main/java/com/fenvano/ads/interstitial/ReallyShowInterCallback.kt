/*
 * Forwards show-time events to the caller and adds side effects that the pool relies on. A click
 * suppresses the next app-open resume once. Showing and closing the ad start InterstitialSafeTimer
 * unless the pool opts out of cross-interval checks. A failed show or a shown ad dismisses the
 * pool's loadingDialog. An impression can reload the pool. No override calls super.
 */
package com.fenvano.ads.interstitial

import android.app.Activity
import android.os.Handler
import android.os.Looper
import android.util.Log

import com.fenvano.ads.base.AdCallback
import com.fenvano.ads.openapp.AppOpenManager
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdValue
import com.google.android.gms.ads.ResponseInfo

internal class ReallyShowInterCallback(
    val pool: IntersAdWaterfallPool,
    private val callback: AdCallback?,
    private val reloadOnImpression: Boolean,
    private val activity: Activity
) : AdCallback() {
    override fun adClicked(adUnitId: String) {
        AppOpenManager.disableAppOpenResumeOnce()
        callback?.adClicked(adUnitId)
    }

    override fun adClosed(adUnitId: String) {
        // The timer is started both here and in adShown.
        if (!pool.disableCrossIntervalWithOthers) {
            InterstitialSafeTimer.startTimer()
        }
        callback?.adClosed(adUnitId)
    }

    override fun adFailToShow(adUnitId: String, error: AdError) {
        if (pool.loadingDialog != null) {
            try {
                Log.e("@@@XXX", "adShown adFailToShow loadingDialog = ${pool.loadingDialogTimeout > 0}")
                pool.loadingDialog?.dismiss()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        callback?.adFailToShow(adUnitId, error)
    }

    override fun adFailed(adUnitId: String, error: AdError) {
        callback?.adFailed(adUnitId, error)
    }

    override fun adImpression(adUnitId: String) {
        callback?.adImpression(adUnitId)
        if (reloadOnImpression) {
            // Uses loadAds' default interval and retry count, and passes the caller's callback on
            // as the load callback. If the pool is already loading or ready, the call returns
            // without loading.
            pool.loadAds(activity, adLoadCallback = callback)
        }
    }

    override fun adPaid(value: AdValue, adInfo: ResponseInfo?) {
        callback?.adPaid(value, adInfo)
    }

    override fun adShown(adUnitId: String) {
        // dismiss the loading dialog shortly after the ad is on screen
        val mainLooper = Handler(Looper.getMainLooper())
        // The dismissal runs on the main looper 500 ms after the ad appears, so the dialog briefly
        // stays up behind it.
        mainLooper.postDelayed({
            dismissLoadingDialog(pool)
        }, 500)
        if (!pool.disableCrossIntervalWithOthers) {
            InterstitialSafeTimer.startTimer()
        }
        callback?.adShown(adUnitId)
    }

    override fun nextAction() {
        callback?.nextAction()
    }

    companion object {
        /**
         * Any exception from dismiss is caught and printed, and loadingDialog is left set
         * afterwards.
         */
        fun dismissLoadingDialog(pool: IntersAdWaterfallPool) {
            if (pool.loadingDialog != null) {
                try {
                    Log.e("@@@XXX", "adShown nextAction loadingDialog = ${pool.loadingDialogTimeout > 0}")
                    pool.loadingDialog?.dismiss()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }
}
