/*
 * Drives the fullscreen native activity from the provider's single, unkeyed ad pool: the first
 * Ready status fills adUnit, and each later status other than Shown shows the ad again and
 * rebuilds its blurred backdrop.
 */
package app.ads.fullscreen

import android.graphics.Color
import android.view.View
import com.fenvano.ads.base.AdStatus
import com.fenvano.ads.native_full.NativeFullscreenActivity
import com.fenvano.ads.native_full.NativeFullscreenAdProvider
import com.fenvano.baseads.R
import jp.wasabeef.blurry.Blurry
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.withContext

suspend fun watchNativeFullscreenStatus(activity: NativeFullscreenActivity) {
    NativeFullscreenAdProvider.adNativePool?.statusFlow?.collectLatest { status ->
        if (status == AdStatus.Ready && activity.adUnit == null) activity.adUnit =
            NativeFullscreenAdProvider.adNativePool?.getAd(activity, true)
        // View changes are switched to the main dispatcher, since the collecting coroutine's
        // dispatcher is not fixed here.
        if (status != AdStatus.Shown) withContext(Dispatchers.Main) {
            activity.blurBackground?.visibility = View.INVISIBLE
            activity.adUnit?.showAd(activity.findViewById(R.id.adNativeContainer))
            // The ad's main image, blurred, becomes the background behind the ad
            activity.adUnit?.adInstance?.getMediaContent()?.getMainImage()
                ?.let { drawable ->
                    activity.blurBackground?.visibility = View.VISIBLE
                    Blurry.with(activity).color(Color.argb(10, 255, 255, 255))
                        .from(activity.drawableToBitmap(drawable)).into(activity.blurBackground)
                }
        }
    }
}
