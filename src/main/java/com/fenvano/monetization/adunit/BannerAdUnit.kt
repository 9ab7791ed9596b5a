/*
 * Shows an anchored adaptive banner in a caller-supplied container, with a shimmer placeholder on
 * screen while the request is pending. `loadBanner` checks the enabled flag, replaces any earlier
 * `AdView` in the container, and sizes the shimmer to the banner height. It then attaches a
 * listener that swaps the shimmer for the banner or hides both, and finally sends the request.
 * `calculateAdSize` turns the current window width into dp for the adaptive size. The enabled flag
 * is a `StateFlow`, so callers can observe it as well as set it through `config`.
 */
package com.fenvano.monetization.adunit

import android.app.Activity
import android.content.res.Resources
import android.os.Build
import android.util.DisplayMetrics
import android.util.Log
import android.view.Display
import android.view.View
import android.widget.FrameLayout
import androidx.core.view.children
import androidx.core.view.isVisible
import com.fenvano.monetization.AppOpenResumeManager
import com.facebook.shimmer.ShimmerFrameLayout
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.LoadAdError
import kotlinx.coroutines.flow.MutableStateFlow

class BannerAdUnit(
    val id: String,
    val name: String = ""
    ) {

    /**
     * Read once when `loadBanner` starts; switching it off afterwards leaves a request already in
     * flight running, and its listener still changes visibility.
     */
    val enabledFlow = MutableStateFlow(true)
    val enabled: Boolean get() = enabledFlow.value

    fun config(enable: Boolean) {
        enabledFlow.value = enable
    }

    fun loadBanner(
        activity: Activity,
        adContainer: FrameLayout,
        containerShimmer: ShimmerFrameLayout,
        onAdLoaded: () -> Unit,
        onAdFailedToLoad: () -> Unit,
        onAdImpression: () -> Unit,
        onAdClicked: () -> Unit
    ) {
        // When disabled, both views are hidden and no `AdView` is created; any `AdView` already in
        // the container stays there.
        if (enabled.not()) {
            adContainer.isVisible = false
            containerShimmer.isVisible = false
            return
        }
        // The placeholder becomes visible before the request, so the banner's space is held while
        // it loads.
        containerShimmer.isVisible = true
        containerShimmer.startShimmer()

        try {
            val adView = AdView(activity).apply {
                adUnitId = this@BannerAdUnit.id
            }
            // `toList` copies the matches first so removing views does not disturb iteration; each
            // old banner is destroyed and removed, so repeated calls never stack banners in one
            // container.
            adContainer.children.filterIsInstance<AdView>().toList().forEach { it.destroy(); adContainer.removeView(it) }
            adContainer.addView(adView)

            val adSize = calculateAdSize(activity)

            // Adjusting height based on device density
            val heightInPixels = ((adSize.height * Resources.getSystem().displayMetrics.density) + 0.5f).toInt()
            // Converts the banner height from dp to px with rounding, e.g. 50 dp at density 2.75
            // gives 137.5 + 0.5 = 138 px, so the placeholder matches the banner's height.
            containerShimmer.layoutParams.height = heightInPixels
            adView.setAdSize(adSize)
            adView.setLayerType(View.LAYER_TYPE_SOFTWARE, null)
            adView.adListener = object : AdListener() {
                override fun onAdClicked() {
                    Log.d("BannerAdUnit", "onAdClicked")
                    onAdClicked()
                    AppOpenResumeManager.disableAppOpenResumeOnce()
                }

                override fun onAdFailedToLoad(loadAdError: LoadAdError) {

                    Log.d("BannerAdUnit", "onAdFailedToLoad: ${loadAdError.message}")

                    onAdFailedToLoad()

                    // On failure both the container and the placeholder are hidden, so the layout
                    // collapses instead of showing an empty slot.
                    containerShimmer.stopShimmer()
                    adContainer.isVisible = false
                    containerShimmer.isVisible = false
                }

                override fun onAdImpression() {
                    Log.d("BannerAdUnit", "onAdImpression")
                    onAdImpression()
                }

                override fun onAdLoaded() {
                    Log.d("BannerAdUnit", "onAdLoaded")

                    onAdLoaded()

                    // On success the placeholder is stopped and hidden, and the container is
                    // shown.
                    containerShimmer.stopShimmer()
                    containerShimmer.isVisible = false
                    adContainer.isVisible = true
                }
            }
            adView.loadAd(AdRequest.Builder().build())

        } catch (e: Exception) {
            // Any exception while building or attaching the view is only printed and not rethrown,
            // and none of the callbacks is invoked.
            e.printStackTrace()
        }

    }

    companion object {

        /**
         * Uses `WindowMetrics` on API 34+ and the deprecated `Display` metrics below that; both
         * paths yield width in pixels and density.
         */
        private fun calculateAdSize(activity: Activity): AdSize {
            val display: Display
            val outMetrics: DisplayMetrics

            // Determine the screen width in dp to use for the ad width.
            val widthPixels: Int
            val density: Float
            // On Android 14 and above, use the WindowMetrics API
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                val windowMetrics = activity.windowManager.currentWindowMetrics
                widthPixels = windowMetrics.bounds.width()
                density = windowMetrics.density
            } else {
                display = activity.windowManager.defaultDisplay
                outMetrics = DisplayMetrics()
                display.getMetrics(outMetrics)
                widthPixels = outMetrics.widthPixels
                density = outMetrics.density
            }
            // Integer truncation, e.g. 1080 px / 2.625 = 411.4 → 411 dp.
            val adWidth = (widthPixels / density).toInt()
            return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(activity, adWidth)
        }
    }

}
