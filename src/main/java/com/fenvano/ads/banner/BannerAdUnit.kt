/*
 * Loads one adaptive banner into a caller's container and shows a shimmer placeholder while the
 * request runs. loadBanner first checks the enabled flag. It then replaces whatever AdView the
 * container holds, sizes the placeholder to the computed banner height and starts the request. The
 * AdListener swaps the placeholder for the banner on success, or hides both on failure. Click,
 * impression, paid and failure events go to the optional AdCallback, and paid events also go to
 * AnalyticsManager.
 */
package com.fenvano.ads.banner

import android.app.Activity
import android.content.res.Resources
import android.os.Build
import android.os.Build.VERSION.SDK_INT
import android.os.Bundle
import android.util.DisplayMetrics
import android.util.Log
import android.view.Display
import android.view.View
import android.view.WindowMetrics
import android.widget.FrameLayout
import com.fenvano.AnalyticsManager
import com.fenvano.ads.base.AdCallback
import com.fenvano.ads.openapp.AppOpenManager
import com.facebook.shimmer.ShimmerFrameLayout
import com.google.ads.mediation.admob.AdMobAdapter
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdValue
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.LoadAdError
import kotlinx.coroutines.flow.MutableStateFlow

class BannerAdUnit(
    val id: String,
    val alias: String
) {
    val TAG = "ads_" + BannerAdUnit::class.java.simpleName

    /**
     * Starts true and is written by config, so collectors can observe changes; loadBanner reads
     * the current value only once, at entry.
     */
    val enabledFlow: MutableStateFlow<Boolean> = MutableStateFlow(true)
    val enabled: Boolean
        get() = enabledFlow.value

    fun config(enable: Boolean) {
        enabledFlow.value = enable
    }

    fun loadBanner(
        activity: Activity,
        collapsibleMode: Boolean,
        adContainer: FrameLayout,
        containerShimmer: ShimmerFrameLayout,
        callback: AdCallback? = null
    ) {
        // When disabled, both views are hidden, no AdView is created and no callback method is
        // called.
        if (!enabled) {
            adContainer.visibility = View.GONE
            containerShimmer.visibility = View.GONE
            return
        }

        containerShimmer.apply {
            visibility = View.VISIBLE
            startShimmer()
        }

        try {
            val bannerAdView = AdView(activity).also {
                it.adUnitId = id
            }

            // Any AdView left from an earlier call is destroyed, not just detached, before the
            // container is cleared; other child views are only removed.
            for (i in 0 until adContainer.childCount) {
                (adContainer.getChildAt(i) as? AdView)?.destroy()
            }
            adContainer.removeAllViews()

            adContainer.addView(bannerAdView)

            val adSize: AdSize = computeAdSize(activity)

            // AdSize height is in dp, so it is converted with the system density. Adding 0.5
            // before truncating rounds to the nearest pixel: 50 dp at density 2.625 gives 131.25 +
            // 0.5 = 131.75, so 131 px.
            val height =
                adSize.height * Resources.getSystem().displayMetrics.density + 0.5f

            // The placeholder takes the banner's height, so the layout keeps the same slot height
            // when the banner replaces it.
            containerShimmer.layoutParams.height = height.toInt()

            bannerAdView.setAdSize(adSize)

            bannerAdView.setLayerType(View.LAYER_TYPE_SOFTWARE, null)

            bannerAdView.setOnPaidEventListener { adValue ->
                notifyPaid(adValue, bannerAdView, callback)
            }

            bannerAdView.adListener = object : AdListener() {

                override fun onAdClicked() {
                    Log.d(TAG, "onAdClicked")
                    callback?.adClicked(id)
                    AppOpenManager.disableAppOpenResumeOnce()
                }

                // Failure hides the container as well as the placeholder, so a failed slot takes
                // no space.
                override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                    Log.d(TAG, "onAdFailedToLoad" + ": " + loadAdError.message)
                    callback?.adFailed(id, loadAdError)
                    containerShimmer.stopShimmer()
                    adContainer.visibility = View.GONE
                    containerShimmer.visibility = View.GONE
                }

                override fun onAdImpression() {
                    Log.d(TAG, "onAdImpression")
                    callback?.adImpression(id)
                }

                // nextAction runs before the views swap. The container becomes visible only here,
                // because loadBanner never sets it VISIBLE itself.
                override fun onAdLoaded() {
                    Log.d(TAG, "onAdLoaded")
                    callback?.nextAction()
                    containerShimmer.stopShimmer()
                    containerShimmer.visibility = View.GONE
                    adContainer.visibility = View.VISIBLE
                }
            }
            val adRequest = AdRequest.Builder()
            val extras = Bundle()

            // Collapsible mode passes the AdMob adapter an extras bundle asking for a banner that
            // collapses toward the bottom; otherwise the request carries no extras.
            if (collapsibleMode) {
                extras.putString("collapsible", "bottom")
                adRequest.addNetworkExtrasBundle(AdMobAdapter::class.java, extras)
            }
            bannerAdView.loadAd(adRequest.build())

        } catch (e: Exception) {
            // Any exception while building, sizing or requesting is reported as an AdError with
            // code -1. The error carries the exception message, or a message naming the alias when
            // there is none, and the views are hidden as on a load failure.
            e.printStackTrace()
            callback?.adFailed(id, AdError(-1, e.message ?: "$alias banner load failed", ""))
            containerShimmer.stopShimmer()
            adContainer.visibility = View.GONE
            containerShimmer.visibility = View.GONE
        }
    }

    /**
     * Computes the window width in dp and asks for an anchored adaptive banner of that width in
     * the current orientation. API 34 and up read the window's own metrics, while older levels use
     * the deprecated default display. The division truncates: 1080 px at density 2.625 is 411.4,
     * so 411 dp.
     */
    private fun computeAdSize(activity: Activity): AdSize {
        // Determine the screen width (less decorations) to use for the ad width.
        val display: Display
        val windowMetrics: WindowMetrics
        val displayMetrics: DisplayMetrics
        val widthPixels: Int
        var widthDp: Int = 0
        val density: Float

        if (SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            windowMetrics = activity.windowManager.currentWindowMetrics
            density = windowMetrics.density
            widthPixels = windowMetrics.bounds.width()
            widthDp = (widthPixels / density).toInt()
        } else {
            @Suppress("DEPRECATION")
            display = activity.windowManager.defaultDisplay
            displayMetrics = DisplayMetrics()
            display.getMetrics(displayMetrics)
            widthPixels = displayMetrics.widthPixels
            density = displayMetrics.density
            widthDp = (widthPixels / density).toInt()
        }

        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(activity, widthDp)
    }

    /**
     * Each paid event goes first to AnalyticsManager under the alias and id, then to the callback.
     * responseInfo may be null, which the callback's parameter type allows.
     */
    private fun notifyPaid(value: AdValue, bannerView: AdView, callback: AdCallback?) {
        AnalyticsManager.onAdPaid(alias, id, value, bannerView.responseInfo)
        callback?.adPaid(value, bannerView.responseInfo)
    }
}
