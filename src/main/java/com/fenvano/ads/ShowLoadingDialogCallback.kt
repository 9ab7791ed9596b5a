/*
 * Wraps an optional AdCallback, forwarding each overridden event to it while also driving the
 * shared state in SplashIntersAds. When an ad is shown, it schedules a loading dialog one second
 * later on the main thread and cancels the splash jobs. When the ad closes, it cancels that
 * pending post, dismisses the dialog and resets the interstitial delay. Show or load failures let
 * other interstitials run again.
 */
package com.fenvano.ads

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.Log
import app.ads.splash.InterstitialDelayReset
import com.fenvano.ads.base.AdCallback
import com.fenvano.ads.utils.DialogUtils
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdValue
import com.google.android.gms.ads.ResponseInfo
import kotlinx.coroutines.launch

/**
 * show loading dialog
 * khi dừng thì dismiss dialog
 * skip job nếu có
 * */
class ShowLoadingDialogCallback(
    private val context: Context,
    private val callback: AdCallback?,
) : AdCallback() {
    companion object {
        /**
         * @param context nên là applicationContext
         * */
        private fun showLoadingDialog(context: Context) {
            // Errors from building the dialog are caught and printed, so the runnable posted from
            // adShown never throws on the main thread.
            try {
                DialogUtils.loadingContentDialog(context, SplashIntersAds.loadingDialog)
            } catch (ex: Exception) {
                ex.printStackTrace()
            }

        }
    }

    override fun nextAction() {
        callback?.nextAction()
    }

    override fun adClicked(adUnitId: String) {
        callback?.adClicked(adUnitId)
    }

    private val mainLooper = Handler(Looper.getMainLooper())
    /**
     * One shared runnable instance is required so that removeCallbacks in adClosed can match and
     * cancel the post made in adShown.
     */
    private val showDialogRunnable = Runnable { showLoadingDialog(context) }

    override fun adClosed(adUnitId: String) {
        // If the ad closes within the 1000 ms delay, this drops the pending post, so the dialog
        // never appears after close.
        mainLooper.removeCallbacks(showDialogRunnable)
        try {
            Log.e("@@@XXX", "adShown loadingDialog = ${SplashIntersAds.loadingDialog}")
            SplashIntersAds.loadingDialog?.dismiss()
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
        // Runs on SplashIntersAds.scope with the Default dispatcher, so the wrapped callback is
        // notified below without waiting for the reset.
        SplashIntersAds.scope.launch {
            InterstitialDelayReset().reset()
        }

        callback?.adClosed(adUnitId)
    }

    override fun adFailToShow(adUnitId: String, error: AdError) {
        SplashIntersAds.safeForOtherInters = true
        callback?.adFailToShow(adUnitId, error)
        // The status is set only after the wrapped callback returns, so collectors of showStatus
        // see FAIL after the caller has handled the failure.
        SplashIntersAds.showStatus.value = SplashIntersAds.ShowStatus.FAIL
        try {
            SplashIntersAds.loadingDialog?.dismiss()
        } catch (ex: Exception) {
            ex.printStackTrace()
        }

    }

    override fun adFailed(adUnitId: String, error: AdError) {
        SplashIntersAds.safeForOtherInters = true
        callback?.adFailed(adUnitId, error)
    }

    override fun adImpression(adUnitId: String) {
        callback?.adImpression(adUnitId)
    }

    override fun adPaid(value: AdValue, info: ResponseInfo?) {
        callback?.adPaid(value, info)
    }

    override fun adShown(adUnitId: String) {
        // For example, a show at t=0 puts the dialog up at t=1000 ms unless adClosed runs first.
        mainLooper.postDelayed(
            showDialogRunnable,
            1000L
        )
        // This stops the status and timeout collectors that SplashIntersAds.start launched, once
        // the ad is on screen.
        SplashIntersAds.mainJob?.cancel()
        SplashIntersAds.defaultJob?.cancel()
        callback?.adShown(adUnitId)
    }

}
