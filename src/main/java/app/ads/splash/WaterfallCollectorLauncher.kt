/*
 * While resumed, combines the app-open pool status, the interstitial pool status and the show
 * status through StatusCombiner and hands each result to SplashAdFlow. A null pool is treated as a
 * single Failure status. collectLatest cancels a running SplashAdFlow when a newer combined value
 * arrives.
 */
package app.ads.splash

import android.app.Activity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import com.fenvano.ads.SplashWaterfallAds
import com.fenvano.ads.base.AdCallback
import com.fenvano.ads.base.AdStatus
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flowOf
import kotlin.jvm.internal.Ref

class WaterfallCollectorLauncher(
    private val owner: LifecycleOwner,
    private val activity: Activity,
    private val callback: AdCallback?
) {
    suspend fun start() {
        owner.repeatOnLifecycle(Lifecycle.State.RESUMED) {
            // Holder shared with the collector for this resumed period
            val ref = Ref.ObjectRef<Any?>()
            // combine emits only after each of the three flows has emitted at least once.
            combine(SplashWaterfallAds.appOpenPool?.statusFlow
                ?: flowOf(AdStatus.Failure), SplashWaterfallAds.intersPool?.statusFlow
                ?: flowOf(
                    AdStatus.Failure
                )
                , SplashWaterfallAds.showStatus) { appOpen, inters, show -> StatusCombiner(appOpen, inters, show)() }
                .collectLatest { SplashAdFlow(it, ref, activity, callback)() }
        }
    }
}
