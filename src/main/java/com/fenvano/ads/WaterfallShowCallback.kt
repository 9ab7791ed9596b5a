/*
 * Wraps the caller's AdCallback for the splash interstitial and passes each overridden event on to
 * it after updating shared state in SplashIntersWaterfallAds. When the ad shows, it cancels the
 * status and timeout jobs and schedules a loading dialog one second later on the main thread. On
 * close it drops that pending dialog, dismisses any open one and starts a reset delay. Load and
 * show failures set safeForOtherInters back to true.
 */
package com.fenvano.ads

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.Log
import app.ads.splash.WaterfallSafeResetDelay
import com.fenvano.ads.SplashIntersWaterfallAds.loadingDialog
import com.fenvano.ads.SplashIntersWaterfallAds.safeForOtherInters
import com.fenvano.ads.SplashIntersWaterfallAds.scope
import com.fenvano.ads.SplashIntersWaterfallAds.showJob
import com.fenvano.ads.SplashIntersWaterfallAds.showStatus
import com.fenvano.ads.SplashIntersWaterfallAds.timeoutJob
import com.fenvano.ads.base.AdCallback
import com.fenvano.ads.utils.DialogUtils
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdValue
import com.google.android.gms.ads.ResponseInfo
import kotlinx.coroutines.launch

class WaterfallShowCallback(
    private val context: Context,
    private val callback: AdCallback?,
) : AdCallback() {
    private val mainHandler = Handler(Looper.getMainLooper())
    /**
     * Keeping one Runnable instance lets removeCallbacks in adClosed find and cancel the same
     * pending post.
     */
    private val showDialogRunnable = Runnable { showLoadingContentDialog(context) }

    override fun adShown(adUnitId: String) {
        // If the ad closes within 1,000 ms, adClosed removes this post and the dialog never
        // appears.
        mainHandler.postDelayed(
            showDialogRunnable,
            1_000L,
        )

        showJob?.cancel()
        timeoutJob?.cancel()
        callback?.adShown(adUnitId)
    }

    override fun adClicked(adUnitId: String) {
        callback?.adClicked(adUnitId)
    }

    override fun adClosed(adUnitId: String) {
        mainHandler.removeCallbacks(showDialogRunnable)
        try {
            Log.e("@@@XXX", "adShown loadingDialog = $loadingDialog")
            loadingDialog?.dismiss()
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // This runs on the singleton's scope, which destroy does not cancel.
        scope.launch {
            WaterfallSafeResetDelay().start()
        }
        callback?.adClosed(adUnitId)
    }

    override fun adFailToShow(adUnitId: String, error: AdError) {
        // The flag is restored first, then the caller is told, and only then does showStatus
        // become FAIL.
        safeForOtherInters = true
        callback?.adFailToShow(adUnitId, error)
        showStatus.value = SplashIntersWaterfallAds.ShowStatus.FAIL
        try {
            loadingDialog?.dismiss()

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun adFailed(adUnitId: String, error: AdError) {
        // Unlike adFailToShow, a load failure leaves showStatus and the dialog as they are.
        safeForOtherInters = true
        callback?.adFailed(adUnitId, error)
    }

    override fun adImpression(adUnitId: String) {
        callback?.adImpression(adUnitId)
    }

    override fun adPaid(value: AdValue, info: ResponseInfo?) {
        callback?.adPaid(value, info)
    }

    override fun nextAction() {
        callback?.nextAction()
    }

    private fun showLoadingContentDialog(context: Context) {
        try {
            DialogUtils.loadingContentDialog(context, loadingDialog)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
