/*
 * Follows the status flow of the pool that poolName selects in the waterfall provider. It takes
 * one ad from that pool at the first Ready status, then redraws the ad on every status except
 * Shown, with a blurred copy of its main image behind it.
 */
package app.ads.fullscreen

import android.graphics.Color
import android.view.View
import com.fenvano.ads.base.AdStatus
import com.fenvano.ads.native_full.NativeFullscreen2Activity
import com.fenvano.ads.native_full.NativeFullscreenWaterfallAd
import com.fenvano.baseads.R
import jp.wasabeef.blurry.Blurry
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.withContext

suspend fun watchNativeFullscreen2Status(activity: NativeFullscreen2Activity) {
    // If no pool is registered under poolName, the chain yields null and the function returns at
    // once; collectLatest cancels an unfinished redraw when a newer status arrives.
    NativeFullscreenWaterfallAd.adNativePool[activity.poolName]?.statusFlow?.collectLatest { status ->
        if (status == AdStatus.Ready && activity.adUnit == null) activity.adUnit =
            NativeFullscreenWaterfallAd.adNativePool[activity.poolName]?.getAd(activity, true)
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
