/*
 * Keeps a bottom collapsible banner cycling while the owner is resumed: it loads, waits a second,
 * shows the banner in the container with the given background, then reloads every thirty seconds.
 * Leaving RESUMED cancels the loop, and the next resume starts again from the first load.
 */
package app.ads.splash

import android.app.Activity
import android.graphics.drawable.ColorDrawable
import android.view.ViewGroup
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import com.fenvano.ads.CollapsibleBannerAds
import kotlinx.coroutines.delay

class BannerRefreshLauncher(
    private val owner: LifecycleOwner,
    private val activity: Activity,
    private val container: ViewGroup,
    private val background: ColorDrawable
) {
    /**
     * repeatOnLifecycle suspends until the owner is destroyed, so callers must launch this in its
     * own coroutine.
     */
    suspend fun start() {
        owner.repeatOnLifecycle(Lifecycle.State.RESUMED) {
            CollapsibleBannerAds.loadBanner(activity, "bottom")
            delay(1000)
            while (true) {
                CollapsibleBannerAds.showBanner(
                    activity, container,
                    background
                )
                delay(30000)
                CollapsibleBannerAds.loadBanner(
                    activity, "bottom",

                    )
                delay(1000)
            }
        }

    }
}
