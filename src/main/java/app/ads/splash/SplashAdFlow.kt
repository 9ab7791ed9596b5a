/*
 * Chooses, from one snapshot of the app-open and interstitial load states, whether to show a
 * splash ad and which one. The first run to find a ready ad sets the shared showStatus to CAN and
 * stores a full-screen dialog in dialogHolder for the ad callbacks. After minDelay, the chosen
 * pool shows its ad and the status becomes DONE, which keeps later runs out of both show branches.
 * App-open wins, and the interstitial is a fallback for an app-open that has failed or is still
 * loading. When both have failed, the callback moves on without an ad.
 */
package app.ads.splash

import android.app.Activity
import android.util.Log

import com.fenvano.ads.LoadingDialogAdCallback
import com.fenvano.ads.LoadingDialogFallbackAdCallback
import com.fenvano.ads.SplashWaterfallAds
import com.fenvano.ads.base.AdCallback
import com.fenvano.ads.base.AdStatus
import com.fenvano.ads.utils.DialogUtils

import kotlin.coroutines.coroutineContext
import kotlin.jvm.internal.Ref

import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.delay
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.withContext

class SplashAdFlow(
    private val triple: Triple<AdStatus, AdStatus, SplashWaterfallAds.ShowStatus>,
    private val dialogHolder: Ref.ObjectRef<Any?>,
    private val activity: Activity,
    private val callback: AdCallback?
) {
    suspend operator fun invoke() {
        // The third value is only logged. Every decision below reads the live
        // SplashWaterfallAds.showStatus instead.
        val (appOpenStatus, intersStatus, shouldShowStatus) = triple
        Log.e("ads_splash", "appOpenStatus = ${appOpenStatus}, intersStatus = ${intersStatus}, shouldShow = ${SplashWaterfallAds.showStatus.value}, shouldShowStatus = ${shouldShowStatus}")

        when {
            // Example: app-open Ready with the interstitial also Ready takes this branch, because
            // app-open is checked first.
            appOpenStatus == AdStatus.Ready && SplashWaterfallAds.showStatus.value != SplashWaterfallAds.ShowStatus.DONE -> {
                // Only a run that does not find CAN already set opens the dialog and waits. A
                // rerun that finds CAN goes straight to the show.
                if (SplashWaterfallAds.showStatus.value != SplashWaterfallAds.ShowStatus.CAN) {
                    SplashWaterfallAds.showStatus.value = SplashWaterfallAds.ShowStatus.CAN
                    dialogHolder.element = DialogUtils.showFullScreenDialog(activity)
                    // NonCancellable keeps the full minDelay wait from being cut short, so the
                    // dialog stays up for that time even if this run is cancelled.
                    withContext(NonCancellable) { delay(SplashWaterfallAds.minDelay) }
                    // A run cancelled during the wait stops here and leaves the show to the rerun.
                    coroutineContext.ensureActive()
                }
                // The status is checked again after the wait. If it is no longer CAN, nothing is
                // shown.
                when(SplashWaterfallAds.showStatus.value == SplashWaterfallAds.ShowStatus.CAN) {
                    true -> {
                        // the fourth flag keeps its default value
                        SplashWaterfallAds.appOpenPool?.showAds(
                            activity,
                            false,
                            false,
                            adShowCallback = LoadingDialogAdCallback(activity, callback, dialogHolder)
                        )
                        // DONE is set right after showAds returns and blocks both show branches
                        // from then on.
                        SplashWaterfallAds.showStatus.value = SplashWaterfallAds.ShowStatus.DONE
                    }
                    false -> {}
                }
            }
            (appOpenStatus == AdStatus.Failure || appOpenStatus == AdStatus.Loading) && intersStatus == AdStatus.Ready && SplashWaterfallAds.showStatus.value != SplashWaterfallAds.ShowStatus.DONE -> {
                if (SplashWaterfallAds.showStatus.value != SplashWaterfallAds.ShowStatus.CAN) {
                    SplashWaterfallAds.showStatus.value = SplashWaterfallAds.ShowStatus.CAN
                    dialogHolder.element = DialogUtils.showFullScreenDialog(activity)
                    // The wait, the cancellation check and the recheck follow the same steps as
                    // the app-open branch.
                    withContext(NonCancellable) { delay(SplashWaterfallAds.minDelay) }
                    coroutineContext.ensureActive()
                    Log.e("ads_splash", "loadingggggggg")
                }
                when(SplashWaterfallAds.showStatus.value == SplashWaterfallAds.ShowStatus.CAN) {
                    true -> {
                        SplashWaterfallAds.intersPool?.showAds(
                            activity,
                            false,
                            false,
                            LoadingDialogFallbackAdCallback(activity, callback, dialogHolder)
                        )
                        SplashWaterfallAds.showStatus.value = SplashWaterfallAds.ShowStatus.DONE
                    }
                    false -> {}
                }
            }
            // With both loads failed, no dialog is shown. The callback gets nextAction and then
            // adClosed, and showStatus is not checked here. Any other mix, such as both still
            // loading, does nothing in this run.
            intersStatus == AdStatus.Failure && appOpenStatus == AdStatus.Failure -> {
                callback?.nextAction()
                callback?.adClosed("")
            }
            else -> {}
        }
    }
}
