/*
 * Wraps another AdCallback with the same loading-dialog and shared-state handling as
 * LoadingDialogAdCallback, with two differences. adClosed launches InterstitialSafeResetAlt
 * instead. It also forwards the close to the wrapped callback only after it has cancelled the
 * pending dialog show, dismissed the dialog and launched that reset. adShown posts the dialog show
 * for one second later and cancels both SplashWaterfallAds jobs before forwarding. The reset runs
 * on the Default dispatcher, so the wrapped adClosed may run before the reset finishes.
 */
package com.fenvano.ads

import android.app.Activity
import android.app.Dialog
import android.os.Handler
import android.os.Looper
import android.util.Log
import com.fenvano.ads.base.AdCallback
import com.fenvano.ads.utils.DialogUtils
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdValue
import com.google.android.gms.ads.ResponseInfo
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.launch
import app.ads.splash.InterstitialSafeResetAlt

internal class LoadingDialogFallbackAdCallback(
    private val activity: Activity,
    private val callback: AdCallback?,
    private val loadingDialog: Ref.ObjectRef<Any?>,
) : AdCallback() {
    companion object {
        fun showLoadingDialog(context: Activity, loadingDialog: Ref.ObjectRef<Any?>) {
            try {
                DialogUtils.loadingContentDialog(context, loadingDialog.element as Dialog?)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }


    private val handler = Handler(Looper.getMainLooper())

    /**
     * A single stored Runnable lets adClosed cancel the delayed show by identity.
     */
    private val showDialogRunnable = Runnable { showLoadingDialog(activity, loadingDialog) }

    override fun adClicked(adUnitId: String) {
        callback?.adClicked(adUnitId)
    }

    override fun adClosed(adUnitId: String) {
        handler.removeCallbacks(showDialogRunnable)
        try {
            Log.e("@@@XXX", "adShown loadingDialog = ${loadingDialog.element}")
            (loadingDialog.element as Dialog?)?.dismiss()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        SplashWaterfallAds.scope.launch {
            InterstitialSafeResetAlt()()
        }
        // Forwarded last, so the wrapped callback is told of the close only after the dialog has
        // been dismissed.
        callback?.adClosed(adUnitId)
    }

    override fun adFailToShow(adUnitId: String, error: AdError) {
        SplashWaterfallAds.safeForOtherInters = true
        callback?.adFailToShow(adUnitId, error)
        // Records the failure in the shared status. Dismissal is then attempted whether or not the
        // delayed dialog was ever shown.
        SplashWaterfallAds.showStatus.value = SplashWaterfallAds.ShowStatus.FAIL
        try {
            (loadingDialog.element as Dialog?)?.dismiss()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun adFailed(adUnitId: String, error: AdError) {
        SplashWaterfallAds.safeForOtherInters = true
        callback?.adFailed(adUnitId, error)
    }

    override fun adPaid(value: AdValue, info: ResponseInfo?) {
        callback?.adPaid(value, info)
    }

    override fun adImpression(adUnitId: String) {
        callback?.adImpression(adUnitId)
    }

    override fun adShown(adUnitId: String) {
        handler.postDelayed(
            showDialogRunnable,
            1000
        )
        SplashWaterfallAds.appOpenJob?.cancel()
        SplashWaterfallAds.interstitialJob?.cancel()
        callback?.adShown(adUnitId)
    }

    override fun nextAction() {
        callback?.nextAction()
    }
}
