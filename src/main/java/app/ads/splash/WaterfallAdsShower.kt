/*
 * Handles a waterfall interstitial once its status is Ready. It puts up a full-screen dialog,
 * waits loadingScreenTimeout, then asks the pool to show its ads through a WaterfallShowCallback
 * that wraps the caller's callback. Any status other than Ready does nothing.
 */
package app.ads.splash

import android.app.Activity
import android.content.Context
import com.fenvano.ads.SplashIntersWaterfallAds
import com.fenvano.ads.WaterfallShowCallback
import com.fenvano.ads.base.AdCallback
import com.fenvano.ads.base.AdStatus
import com.fenvano.ads.utils.DialogUtils
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.delay

class WaterfallAdsShower(
    private val activity: Activity,
    private val callback: AdCallback?,
    private val context: Context,
) {

    suspend fun show(status: AdStatus) {
        if (status == AdStatus.Ready) {
            val dialog =
                DialogUtils.showFullScreenDialog(
                    activity
                )
            // The dialog is kept in a shared field, so other code can reach it after this method
            // returns.
            SplashIntersWaterfallAds.loadingDialog = dialog
            // The dialog is shown before waiting; a newer status arriving during this delay
            // cancels the call before showAds runs and dismisses the dialog.
            try {
                delay(SplashIntersWaterfallAds.loadingScreenTimeout)
            } catch (e: CancellationException) {
                dialog.dismiss()
                throw e
            }
            // If the pool is null, showing is skipped but the dialog stays up. Here the dialog is
            // dismissed only on cancellation.
            SplashIntersWaterfallAds.waterfallPool?.showAds(
                act = activity,
                reload = false,
                loadIfNotExist = false,
                adShowCallback = WaterfallShowCallback(
                    context = context,
                    callback
                )
            )
        }
    }
}
