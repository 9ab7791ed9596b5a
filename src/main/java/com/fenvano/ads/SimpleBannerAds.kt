/*
 * Loads one anchored adaptive banner into a container supplied by the caller. loadBanner replaces
 * any previous AdView and inflates a layout that shows a shimmer placeholder until the ad loads.
 * It also sends paid events to both the optional callback and AnalyticsManager. A click hides the
 * container and releases the view. destroy() does the same release without touching the container,
 * and loadBanner can be called again afterwards.
 */
package com.fenvano.ads

import android.app.Activity
import android.os.Build
import android.util.DisplayMetrics
import android.util.Log
import android.view.View
import android.view.ViewGroup
import com.fenvano.AnalyticsManager
import com.fenvano.ads.base.AdCallback
import com.fenvano.ads.openapp.AppOpenManager
import com.fenvano.baseads.databinding.WaterfallBannerAdsBinding
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.OnPaidEventListener

class SimpleBannerAds(adUnit: String) {
    private val tag = "BannerAds"
    /**
     * Read when loadBanner builds the view and again by the paid listener at event time, so a
     * change also affects analytics for an already-loaded banner.
     */
    var adUnit: String = adUnit
    private var adView: AdView? = null

    fun destroy() {
        adView?.destroy()
        adView = null
    }

    fun loadBanner(act: Activity, container: ViewGroup, adCallback: AdCallback? = null) {
        // Destroying first keeps at most one live AdView per instance when loadBanner is called
        // repeatedly.
        adView?.destroy()
        adView = AdView(act)
        adView?.adUnitId = adUnit
        adView?.setAdSize(getAdSize(act))
        adView?.let {
            val binding = WaterfallBannerAdsBinding.inflate(act.layoutInflater)
            // Clearing the container keeps repeated loads from stacking inflated layouts.
            container.removeAllViews()
            container.addView(binding.root)

            // The shimmer stays visible and the ad container hidden until onAdLoaded swaps them.
            binding.shimmerViewContainer.visibility = View.VISIBLE
            binding.adViewContainer.visibility = View.GONE
            binding.adViewContainer.removeAllViews()
            binding.adViewContainer.addView(it)

            // This keeps the AdView reference, because inside the paid-event lambda below `it` is
            // the AdValue.
            val view = it
            adView?.onPaidEventListener = OnPaidEventListener {
                adCallback?.adPaid(it, view.responseInfo)
                AnalyticsManager.onAdPaid("SimpleBannerAds", adUnit, it, view.responseInfo)
            }
            adView?.adListener = object : AdListener() {
                override fun onAdClicked() {
                    Log.e("@@@XXX", "$tag banner onAdClicked")
                    // After a click the banner stays hidden and released until loadBanner is
                    // called again.
                    container.visibility = View.GONE
                    adView?.destroy()
                    adView = null
                    AppOpenManager.disableAppOpenResumeOnce()
                }

                override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                    super.onAdFailedToLoad(loadAdError)
                    Log.e("@@@XXX", "$tag banner onAdFailedToLoad")
                    // On failure the shimmer stays visible and the container stays empty; nothing
                    // here retries the load.
                    binding.adViewContainer.removeAllViews()

                }

                override fun onAdLoaded() {
                    super.onAdLoaded()
                    Log.e("@@@XXX", "$tag banner onAdLoaded")
                    binding.shimmerViewContainer.visibility = View.GONE
                    binding.adViewContainer.visibility = View.VISIBLE

                }
            }


            adView?.loadAd(AdRequest.Builder().build())
        }
    }

    /** Determine the screen width to use for the ad width.  */
    private fun getAdSize(activity: Activity): AdSize {
        var outMetrics = DisplayMetrics()

        // From API 30 onward the resources' display metrics are used; older versions fill
        // outMetrics from the deprecated default display.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            outMetrics = activity.resources.displayMetrics
        } else {
            @Suppress("DEPRECATION")
            val display = activity.windowManager.defaultDisplay
            @Suppress("DEPRECATION")
            display?.getMetrics(outMetrics)
        }

        val widthPixels = outMetrics.widthPixels.toFloat()
        val density = outMetrics.density

        // Converts pixels to dp, e.g. 1080 px at density 2.625 gives 411.43, which truncates to
        // 411.
        val adWidth = (widthPixels / density).toInt()

        // Get adaptive ad size and return for setting on the ad view.
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(
            activity,
            adWidth
        )
    }


}
