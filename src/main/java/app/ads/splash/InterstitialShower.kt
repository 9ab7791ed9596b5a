/*
 * Shows the splash interstitial only when the status is Ready; any other status returns with
 * nothing shown. It puts up a full-screen loading dialog, waits the loading-screen timeout, then
 * asks the pool to show ads through a ShowLoadingDialogCallback wrapping the caller's callback.
 */
package app.ads.splash

import android.app.Activity
import android.content.Context
import com.fenvano.ads.ShowLoadingDialogCallback
import com.fenvano.ads.SplashIntersAds
import com.fenvano.ads.base.AdCallback
import com.fenvano.ads.base.AdStatus
import com.fenvano.ads.utils.DialogUtils
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.delay

class InterstitialShower(
    private val activity: Activity,
    private val callback: AdCallback?,
    private val context: Context
) {
    suspend fun show(status: AdStatus) {
        if (status != AdStatus.Ready) return
        // The dialog is stored on SplashIntersAds; this method dismisses it only if cancelled
        // during the delay.
        val dialog = DialogUtils.showFullScreenDialog(activity)
        SplashIntersAds.loadingDialog = dialog
        try {
            delay(SplashIntersAds.loadingScreenTimeout)
        } catch (e: CancellationException) {
            dialog.dismiss()
            throw e
        }
        SplashIntersAds.intersPool?.showAds(
            activity, false, false, ShowLoadingDialogCallback(
                context, callback
            )
        )

    }
}
