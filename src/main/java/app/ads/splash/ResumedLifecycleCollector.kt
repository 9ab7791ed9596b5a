/*
 * Watches the owner's lifecycle and calls nextAction on the callback whenever the owner reaches
 * RESUMED while the shared show state is DONE. invoke stays suspended until the owner is
 * destroyed.
 */
package app.ads.splash

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle

import com.fenvano.ads.SplashWaterfallAds
import com.fenvano.ads.base.AdCallback

class ResumedLifecycleCollector(
    private val owner: LifecycleOwner,
    private val callback: AdCallback?
) {
    suspend operator fun invoke() {
        // The block restarts on every resume, so each return to the screen after DONE calls
        // nextAction again.
        owner.repeatOnLifecycle(Lifecycle.State.RESUMED) {
            if(SplashWaterfallAds.showStatus.value == SplashWaterfallAds.ShowStatus.DONE){
                callback?.nextAction()
            }
        }

    }
}
