/*
 * Holds one process-wide AdView for a collapsible, anchored adaptive banner. setup stores the ad
 * unit and calls showBanner each time the owner reaches STARTED. loadBanner destroys any previous
 * AdView, builds a new one with the stored unit, sizes it from the screen width and requests an ad
 * carrying the "collapsible" extra. destroy releases the view. loadBanner reads the unit stored by
 * setup, so setup must run first.
 */
package com.fenvano.ads

import android.annotation.SuppressLint
import android.app.Activity
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.ViewGroup
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.google.ads.mediation.admob.AdMobAdapter
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

@SuppressLint("MissingPermission")
object CollapsibleBannerAds {
    private var adView: AdView? = null
    private var adUnit = ""
    fun destroy() {
        adView?.destroy()
        adView = null
    }
    fun setup(
        adUnit: String,
        activity: Activity,
        lifeCycleOwner: LifecycleOwner,
        position: String = "bottom",
        container: ViewGroup,
        lineBgColor: ColorDrawable? = null
    ) {
        this.adUnit = adUnit
        lifeCycleOwner.lifecycleScope.launch(Dispatchers.Main) {
            // Runs the block each time the owner enters STARTED and cancels it on STOPPED; the
            // launched coroutine stays suspended here until the owner is destroyed.
            lifeCycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                showBanner(activity, container, lineBgColor)
            }
        }
    }
    fun showBanner(act: Activity, container: ViewGroup, lineBgColor: ColorDrawable? = null) {
    }
    fun loadBanner(
        act: Activity,
        position: String = "bottom",
    ) {
        // Releases the previously loaded AdView before replacing the held reference.
        adView?.destroy()
        adView = AdView(act)
        adView?.adUnitId = adUnit
        val extras =
            Bundle().apply {
                // Enable collapsible loading for the banner ad.
                putString("collapsible", position)
            }
        adView?.setAdSize(getAdSize(act))
        val adRequest =
            AdRequest.Builder()
                .addNetworkExtrasBundle(AdMobAdapter::class.java, extras)
                .build()
        adView?.loadAd(adRequest)
    }
    /**
     * Width in dp is widthPixels divided by density, truncated. For example, 1080 px at density
     * 2.75 gives 392.7, which becomes 392.
     */
    private fun getAdSize(act: Activity): AdSize {
        var drawableWidthDp = -1
        val displayMetrics = DisplayMetrics()
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            drawableWidthDp = (act.resources.displayMetrics.widthPixels / act.resources.displayMetrics.density).toInt()
            return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(
                act,
                drawableWidthDp
            )
        } else {
            // Below API 30 the metrics are read from the default display into a local
            // DisplayMetrics.
            @Suppress("DEPRECATION")
            act.windowManager.defaultDisplay?.getMetrics(displayMetrics)
            drawableWidthDp = (displayMetrics.widthPixels / displayMetrics.density).toInt()
            return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(
                act,
                drawableWidthDp
            )
        }
    }
}
