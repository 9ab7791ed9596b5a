package com.fenvano.ads

import android.app.Activity
import android.os.Build
import android.util.DisplayMetrics
import android.util.Log
import android.view.Display
import android.view.View
import android.view.ViewGroup
import com.fenvano.ads.base.AdCallback
import com.fenvano.ads.openapp.AppOpenManager
import com.fenvano.baseads.databinding.WaterfallBannerAdsBinding
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.LoadAdError

/**
 * Holds three ad unit ids tried in the order hAdUnit, mAdUnit, dAdUnit. Each load method replaces
 * the previous banner, and when a load fails, the first two tiers hand off to the next one with
 * the same activity and container.
 */
class WaterfallBannerAds(
    var hAdUnit: String,
    var mAdUnit: String,
    var dAdUnit: String,
    val adCallback: AdCallback? = null
) {
    /**
     * Holds the one live banner across all tiers. Every load method calls destroy first, so at
     * most one AdView is held, and a click sets it to null so a later destroy does nothing.
     */
    var adView: AdView? = null

    /**
     * Starts the waterfall at the hAdUnit tier. The container passed here is reused by the later
     * tiers, and each tier clears and refills it.
     */
    fun loadBanner(act: Activity, container: ViewGroup) {
        // Releases any banner from an earlier call before a new one takes its place in the field.
        destroy()
        adView = AdView(act)
        adView!!.adUnitId = hAdUnit
        // The width is computed on every load, so a tier started after a rotation gets a size for
        // the new orientation.
        adView!!.setAdSize(computeAdSize(act))

        // get view container from XML layout
        val adsBinding: WaterfallBannerAdsBinding =
            WaterfallBannerAdsBinding.inflate(act.layoutInflater)
        // Clears earlier tier layouts so only one shimmer and banner pair sits in the container.
        container.removeAllViews()
        container.addView(adsBinding.getRoot())

        // get container to holding the banner and shimmerview
        adsBinding.shimmerViewContainer.setVisibility(View.VISIBLE)
        // The banner stays hidden behind the shimmer until onAdLoaded swaps their visibility.
        adsBinding.adViewContainer.setVisibility(View.GONE)

        adsBinding.adViewContainer.removeAllViews()
        adsBinding.adViewContainer.addView(adView)


        // Revenue events go to adCallback along with the response info of whichever banner the
        // field holds when the event fires.
        adView!!.setOnPaidEventListener { adValue ->
            if (adCallback != null)
                adCallback.adPaid(adValue, adView?.getResponseInfo())
        }
        adView!!.setAdListener(object : AdListener() {
            override fun onAdClicked() {
                Log.e("@@@XXX", "waterfall h onAdClicked")
                // Hides the outer container itself, not just the inflated layout, so the slot
                // stays collapsed after a click until a caller shows it again.
                container.setVisibility(View.GONE)
                if (adView != null) {
                    adView!!.destroy()
                    adView = null
                }
                // Every tier's click handler calls this; here it does so after the banner is
                // torn down.
                AppOpenManager.disableAppOpenResumeOnce()
            }

            override fun onAdFailedToLoad(adError: LoadAdError) {
                super.onAdFailedToLoad(adError)
                // Moves on to the mAdUnit tier, which destroys this failed view and inflates a
                // fresh layout into the same container.
                loadBannerM(act, container)
            }

            override fun onAdLoaded() {
                super.onAdLoaded()
                Log.e("@@@XXX", "waterfall onAdLoaded")
                adsBinding.shimmerViewContainer.setVisibility(View.GONE)
                adsBinding.adViewContainer.setVisibility(View.VISIBLE)
            }
        })

        // load banner AD
        val adRequest: AdRequest = AdRequest.Builder().build()
        adView!!.loadAd(adRequest)
    }

    /**
     * Has no effect when no banner is held, so repeated calls, or calls after a click has already
     * destroyed the view, change nothing.
     */
    fun destroy() {
        if (adView != null) {
            adView!!.destroy()
            adView = null
        }
    }

    /**
     * Second tier, reached from loadBanner's failure handler. It repeats that method's steps with
     * mAdUnit, and its own failure moves on to loadBannerD.
     */
    fun loadBannerM(act: Activity, viewGroup: ViewGroup) {
        destroy()
        adView = AdView(act)
        adView!!.adUnitId = mAdUnit
        adView!!.setAdSize(computeAdSize(act))

        // get view container from XML layout
        val adsBinding: WaterfallBannerAdsBinding =
            WaterfallBannerAdsBinding.inflate(act.layoutInflater)
        viewGroup.removeAllViews()
        viewGroup.addView(adsBinding.getRoot())

        // get container to holding the banner and shimmerview
        adsBinding.shimmerViewContainer.setVisibility(View.VISIBLE)
        adsBinding.adViewContainer.setVisibility(View.GONE)

        adsBinding.adViewContainer.removeAllViews()
        adsBinding.adViewContainer.addView(adView)

        adView!!.setOnPaidEventListener { adValue ->
            if (adCallback != null)
                adCallback.adPaid(adValue, adView?.getResponseInfo())
        }
        adView!!.setAdListener(object : AdListener() {

            override fun onAdClicked() {
                Log.e("@@@XXX", "waterfall m onAdClicked")
                // Unlike the first tier, this one sets the resume flag before the banner is
                // destroyed.
                AppOpenManager.disableAppOpenResumeOnce()
                viewGroup.setVisibility(View.GONE)
                if (adView != null) {
                    adView!!.destroy()
                    adView = null
                }
            }

            override fun onAdFailedToLoad(adError: LoadAdError) {
                super.onAdFailedToLoad(adError)
                loadBannerD(act, viewGroup)
            }

            override fun onAdLoaded() {
                Log.e("@@@XXX", "waterfall m onAdLoaded")
                adsBinding.shimmerViewContainer.setVisibility(View.GONE)
                adsBinding.adViewContainer.setVisibility(View.VISIBLE)
            }
        })
        // load banner AD
        val adRequest: AdRequest = AdRequest.Builder().build()
        adView!!.loadAd(adRequest)
    }

    /**
     * Last tier, using dAdUnit. No further tier is chained after it, so its failure ends the
     * waterfall.
     */
    fun loadBannerD(act: Activity, viewGroup: ViewGroup) {
        destroy()
        adView = AdView(act)
        adView!!.adUnitId = dAdUnit
        adView!!.setAdSize(computeAdSize(act))

        // get view container from XML layout
        val adsBinding: WaterfallBannerAdsBinding =
            WaterfallBannerAdsBinding.inflate(act.layoutInflater)
        viewGroup.removeAllViews()
        viewGroup.addView(adsBinding.getRoot())

        // get container to holding the banner and shimmerview
        adsBinding.shimmerViewContainer.setVisibility(View.VISIBLE)
        adsBinding.adViewContainer.setVisibility(View.GONE)

        adsBinding.adViewContainer.removeAllViews()
        adsBinding.adViewContainer.addView(adView)

        adView!!.setOnPaidEventListener { adValue ->
            if (adCallback != null)
                adCallback.adPaid(adValue, adView?.getResponseInfo())
        }
        adView!!.setAdListener(object : AdListener() {

            override fun onAdClicked() {
                Log.e("@@@XXX", "waterfall d onAdClicked")
                AppOpenManager.disableAppOpenResumeOnce()
                viewGroup.setVisibility(View.GONE)
                if (adView != null) {
                    adView!!.destroy()
                    adView = null
                }
            }

            override fun onAdFailedToLoad(adError: LoadAdError) {
                super.onAdFailedToLoad(adError)
                // With no tier left, both the shimmer and the banner are hidden, leaving the
                // inflated layout in the container with nothing visible.
                adsBinding.shimmerViewContainer.setVisibility(View.GONE)
                adsBinding.adViewContainer.setVisibility(View.GONE)
            }

            override fun onAdLoaded() {
                Log.e("@@@XXX", "waterfall d onAdLoaded")
                adsBinding.shimmerViewContainer.setVisibility(View.GONE)
                adsBinding.adViewContainer.setVisibility(View.VISIBLE)
            }
        })
        // load banner AD
        val adRequest: AdRequest = AdRequest.Builder().build()
        adView!!.loadAd(adRequest)
    }

    companion object {
        /**
         * Turns the screen width in pixels into dp and asks for an anchored adaptive banner of
         * that width for the current orientation.
         */
        fun computeAdSize(activity: Activity): AdSize {
            var outMetrics: DisplayMetrics = DisplayMetrics()
            // From API level R on, the metrics come from the activity's resources. On older
            // versions, getDefaultDisplay fills the new DisplayMetrics through getMetrics.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                outMetrics = activity.getResources().getDisplayMetrics()
            } else {
                val display: Display? = activity.getWindowManager().getDefaultDisplay()
                display?.getMetrics(outMetrics)
            }

            val density: Float = outMetrics.density

            val adWidthPixels: Float = outMetrics.widthPixels.toFloat()

            // For example, 1080 px at density 2.75 gives 392.7, which toInt truncates to 392 dp.
            val adWidth = (adWidthPixels / density).toInt()

            return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(activity, adWidth)
        }
    }
}
