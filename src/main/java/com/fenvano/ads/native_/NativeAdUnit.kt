/*
 * Wraps one native ad unit id. fetchAd turns the AdLoader callbacks into a single suspending call:
 * the loader resumes it with the ad, and NativeAdListener resumes it with null on failure. loadAd
 * runs fetchAd with retries under one overall timeout, then stores adInstance and its timestamp
 * and moves _adStatus from Loading to Ready or Failure. showAd only draws once loadAd has stored
 * an ad, and it binds that ad into a layout holding the expected view ids. release destroys the
 * stored ad.
 */
package com.fenvano.ads.native_

import android.content.Context
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.RatingBar
import android.widget.TextView
import com.fenvano.ads.base.AdCallback
import com.fenvano.ads.base.AdStatus
import com.fenvano.ads.base.AdUnit
import com.fenvano.baseads.R
import com.facebook.shimmer.ShimmerFrameLayout
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.VideoOptions
import com.google.android.gms.ads.nativead.MediaView
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdOptions
import com.google.android.gms.ads.nativead.NativeAdView
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withTimeoutOrNull

/**
 * Ad Unit wrapper for Native Ads
 *
 * @param id Ads unit id
 * @param reloadAfterAdsClicked when ad Clicked, this extension will reload a new ad. True by default.
 * @param adCallback interface will receive triggered states for ad
 */
class NativeAdUnit(
    val id: String,
    val reloadAfterAdsClicked: Boolean = true,
    internal val alias: String? = null,
    internal val adCallback: AdCallback? = null,
) : AdUnit<NativeAd>(
    id,
) {
    internal val tag = "ads_NativeAdUnit"

    /**
     * Has no timeout of its own; loadAd's withTimeoutOrNull cancels it while it waits.
     */
    internal suspend fun fetchAd(context: Context): NativeAd? =
        suspendCancellableCoroutine { continuation ->
            Log.i(tag, "fetchAd $alias")
            val adRequest = AdRequest.Builder().build()
            // Video ads start muted.
            val videoOptions = VideoOptions.Builder().setStartMuted(true).build()
            val adOptions = NativeAdOptions.Builder().setVideoOptions(videoOptions).build()
            val adLoader = AdLoader.Builder(context, id)
                .forNativeAd { nativeAd ->
                    Log.i(tag, "$alias onAdLoaded")
                    // If the wait was already cancelled, for example by loadAd's timeout, no
                    // caller will receive this ad, so it is destroyed.
                    if (continuation.isActive) continuation.resume(nativeAd) else nativeAd.destroy()
                }
                .withAdListener(NativeAdListener(this@NativeAdUnit, context, continuation))
                .withNativeAdOptions(adOptions)
                .build()
            adLoader.loadAd(adRequest)
            // The cancellation handler only logs. An ad that arrives after cancellation is handled
            // by the isActive check above.
            continuation.invokeOnCancellation {
                Log.i(tag, "fetchAd $alias cancelled")
            }
        }

    override suspend fun loadAd(
        context: Context,
        timeout: Long,
        retries: Int,
        adLoadCallback: AdCallback?,
    ): Boolean {
        // Returns true when no load is needed, so NativeAdPool's Alternative loop treats it as a
        // success and stops.
        if (!shouldLoadAd()) {
            Log.i(tag, "loadAd: $alias doesn't need to be loaded")
            return true
        }

        _adStatus.value = AdStatus.Loading
        // The timeout covers all attempts together. With retries = 2 there are up to 3 fetches,
        // and if the time runs out during the second one, the block yields null.
        withTimeoutOrNull(timeout) {
            // first attempt plus up to [retries] more while no ad was fetched
            var nativeAd = fetchAd(context)
            var attempt = 0
            // A retry happens only after a fetch resumed with null, which comes from
            // onAdFailedToLoad.
            while (nativeAd == null && attempt < retries) {
                attempt++
                nativeAd = fetchAd(context)
            }
            nativeAd
        }?.let {
            // Reached only with a non-null ad, so adInstance is always a live ad here.
            adInstance = it
            adLoadedTimestamp = System.currentTimeMillis()
            _adStatus.value = AdStatus.Ready
            return true
        }
        // Reached on timeout, or when the first fetch and every retry all returned null.
        _adStatus.value = AdStatus.Failure
        return false
    }

    /**
     * Destroy the current [adInstance]
     */
    override fun release() {
        // Destroys the SDK ad object before the base class release runs.
        adInstance?.destroy()
        super.release()
    }

    /**
     * Prerequisite: call [loadAd] first for successful ad loading
     *
     */
    fun showAd(container: View) {
        // Returns silently if the container lacks native_ad_view or no ad has been loaded yet.
        val adView = container.findViewById<NativeAdView>(R.id.native_ad_view) ?: return

        val nativeAd = adInstance ?: return
        Log.i(tag, "ads_showAd $alias")

        // Hides the shimmer placeholder and shows the real ad view.
        container.findViewById<ShimmerFrameLayout>(R.id.shimmer_view_container).visibility = View.GONE
        adView.visibility = View.VISIBLE

        // Registers each asset view with the NativeAdView so the SDK associates those views with
        // the ad.
        adView.mediaView = adView.findViewById(R.id.ad_media)
        adView.headlineView = adView.findViewById(R.id.ad_headline)
        adView.bodyView = adView.findViewById(R.id.ad_body)
        adView.callToActionView = adView.findViewById(R.id.ad_call_to_action)
        adView.iconView = adView.findViewById(R.id.ad_app_icon)
        adView.priceView = adView.findViewById(R.id.ad_price)
        adView.starRatingView = adView.findViewById(R.id.ad_stars)
        adView.advertiserView = adView.findViewById(R.id.ad_advertiser)
        // Each asset sits in its own try, so a missing view or a wrong view type skips only that
        // asset.
        try {
            (adView.headlineView as TextView).text = nativeAd.headline
        } catch (e: Exception) {
        }
        try {
            // Body and call to action become INVISIBLE and keep their layout space. Icon, price,
            // stars and advertiser become GONE instead.
            if (nativeAd.body == null) {
                adView.bodyView?.visibility = View.INVISIBLE
            } else {
                adView.bodyView?.visibility = View.VISIBLE
                (adView.bodyView as TextView).text = nativeAd.body
            }
        } catch (e: Exception) {
        }
        try {
            if (nativeAd.callToAction == null) {
                adView.callToActionView?.visibility = View.INVISIBLE
            } else {
                adView.callToActionView?.visibility = View.VISIBLE
                (adView.callToActionView as TextView).text = nativeAd.callToAction
            }
        } catch (e: Exception) {
        }
        try {
            // The drawable is set before the view is made visible.
            if (nativeAd.icon == null) {
                adView.iconView?.visibility = View.GONE
            } else {
                (adView.iconView as ImageView).setImageDrawable(
                    nativeAd.icon?.drawable,
                )
                adView.iconView?.visibility = View.VISIBLE
            }
        } catch (e: Exception) {
        }
        try {
            if (nativeAd.price == null) {
                adView.priceView?.visibility = View.GONE
            } else {
                adView.priceView?.visibility = View.VISIBLE
                (adView.priceView as TextView).text = nativeAd.price
            }
        } catch (e: Exception) {
        }
        try {
            // starRating is a Double, and RatingBar needs a Float.
            if (nativeAd.starRating == null) {
                adView.starRatingView?.visibility = View.GONE
            } else {
                (adView.starRatingView as RatingBar).rating =
                    nativeAd.starRating!!.toFloat()
                adView.starRatingView?.visibility = View.VISIBLE
            }
        } catch (e: Exception) {
        }
        try {
            if (nativeAd.advertiser == null) {
                adView.advertiserView?.visibility = View.GONE
            } else {
                (adView.advertiserView as TextView).text = nativeAd.advertiser
                adView.advertiserView?.visibility = View.VISIBLE
            }
        } catch (e: Exception) {
        }
        try {
            // Without media content, the media view is hidden and only its scale type is set.
            if (nativeAd.mediaContent == null) {
                adView.mediaView?.visibility = View.INVISIBLE
                adView.mediaView?.setImageScaleType(ImageView.ScaleType.CENTER_CROP)
            } else {
                adView.mediaView?.setMediaContent(nativeAd.mediaContent)
                adView.mediaView?.visibility = View.VISIBLE
            }
        } catch (e: Exception) {
        }

        // setNativeAd comes after all asset views are registered and filled.
        adView.setNativeAd(nativeAd)
        // Price, stars and advertiser are made non-clickable only after setNativeAd has run.
        adView.priceView?.isClickable = false
        adView.starRatingView?.isClickable = false
        adView.advertiserView?.isClickable = false
    }
}
