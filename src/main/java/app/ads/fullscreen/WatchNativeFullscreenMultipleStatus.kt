/*
 * Keeps a multiple-ad fullscreen native activity in step with the pool chosen by poolName: the
 * first Ready status may fetch the activity's single ad, and any status but Shown shows it again
 * on the main thread with a blurred backdrop.
 */
package app.ads.fullscreen

import android.graphics.Color
import android.view.View
import com.fenvano.ads.base.AdStatus
import com.fenvano.ads.native_full.NativeFullscreenMultipleActivity
import com.fenvano.ads.native_full.NativeFullscreenMultipleAdProvider
import com.fenvano.baseads.R
import jp.wasabeef.blurry.Blurry
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.withContext

suspend fun watchNativeFullscreenMultipleStatus(activity: NativeFullscreenMultipleActivity) {
    NativeFullscreenMultipleAdProvider.adNativePool[activity.poolName]?.statusFlow?.collectLatest { status ->
        if (status == AdStatus.Ready && activity.adUnit == null) activity.adUnit =
            NativeFullscreenMultipleAdProvider.adNativePool[activity.poolName]?.getAd(activity, true)
        if (status != AdStatus.Shown) withContext(Dispatchers.Main) {
            // Hiding first means an ad without a main image leaves no stale blur from an earlier
            // status.
            activity.blurBackground?.visibility = View.INVISIBLE
            activity.adUnit?.showAd(activity.findViewById(R.id.adNativeContainer))
            // The ad's main image, blurred, becomes the background behind the ad
            activity.adUnit?.adInstance?.getMediaContent()?.getMainImage()
                ?.let { drawable ->
                    activity.blurBackground?.visibility = View.VISIBLE
                    // A white tint with alpha 10 of 255 is laid over the blur.
                    Blurry.with(activity).color(Color.argb(10, 255, 255, 255))
                        .from(activity.drawableToBitmap(drawable)).into(activity.blurBackground)
                }
        }
    }
}
