/*
 * Loads one native ad through the Google Mobile Ads loader, tracks its lifecycle in the inherited
 * status value, and binds it into a layout that the user can collapse. loadAd returns early when
 * shouldLoadAd says no loading is needed. Otherwise it sets Loading and runs fetchAdWithRetry
 * under a single timeout, then stores the ad and its load time and sets Ready, or sets Failure.
 * fetchAd stays suspended until its continuation is resumed, and the listener callbacks forward
 * clicks, closes, failures and impressions to adCallback. showAd only works after a successful
 * load, and it wires the close icon to closeAd.
 */
package com.fenvano.ads.native_

import ads.nativeloader.fetchAdWithRetry
import ads.nativeloader.loadAdCancel
import ads.nativeloader.loadAdWithDefaults
import ads.nativeloader.NativeAdLoadedListener
import android.content.Context
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.RatingBar
import android.widget.TextView
import com.fenvano.ads.base.AdCallback
import com.fenvano.ads.base.AdStatus
import com.fenvano.ads.base.AdUnit
import com.fenvano.ads.openapp.AppOpenManager
import com.fenvano.baseads.R
import com.facebook.shimmer.ShimmerFrameLayout
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.VideoOptions
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdOptions
import com.google.android.gms.ads.nativead.NativeAdView
import java.util.Objects
import kotlin.coroutines.resume
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withTimeoutOrNull

/**
 * When reloadAfterAdsClicked is true, each click starts a background reload. hideAdWhenClosed
 * chooses whether closing hides the whole container or only the media and close icon. alias
 * appears only in log messages. adCallback receives loader events keyed by id.
 */
class NativeCollapsibleAdUnit(
    val id: String,
    val reloadAfterAdsClicked: Boolean = true,
    val hideAdWhenClosed: Boolean = true,
    val alias: String? = null,
    val adCallback: AdCallback? = null
) : AdUnit<NativeAd>(id) {

    internal val tag = "ads_NativeAdUnit"

    /**
     * Each call builds a new AdLoader. The loaded-ad listener gets this unit and the continuation.
     * The failure callback resumes with null, so a load error shows up as a null result rather
     * than an exception.
     */
    internal suspend fun fetchAd(context: Context): NativeAd? =
        suspendCancellableCoroutine<NativeAd?> { continuation ->
            Log.i(tag, "fetchAd $alias")
            val adLoader = AdLoader.Builder(context, id)
                .forNativeAd(NativeAdLoadedListener(this, continuation))
                .withAdListener(object : AdListener() {
                    override fun onAdClicked() {
                        super.onAdClicked()
                        Log.i(tag, "$alias onAdClicked")
                        AppOpenManager.disableAppOpenResumeOnce()
                        if (reloadAfterAdsClicked) {
                            // The reload runs on GlobalScope, so it is not tied to any caller's
                            // scope and is not cancelled along with this fetch.
                            GlobalScope.launch {
                                loadAdWithDefaults(context)
                            }
                        }
                        adCallback?.adClicked(id)
                    }

                    override fun onAdClosed() {
                        super.onAdClosed()
                        Log.i(tag, "$alias onAdClosed")
                        adCallback?.adClosed(id)
                    }

                    override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                        super.onAdFailedToLoad(loadAdError)
                        Log.i(tag, "$alias onAdFailedToLoad")
                        adCallback?.adFailed(id, loadAdError)
                        // This ends the suspension of fetchAd with null, which lets the retry and
                        // timeout logic in loadAd see a failed attempt.
                        continuation.resume(null)
                    }

                    override fun onAdImpression() {
                        super.onAdImpression()
                        Log.i(tag, "$alias onAdImpression")
                        adCallback?.adImpression(id)
                        // An impression moves the status to Shown, which is separate from the
                        // Ready state set after loading.
                        _adStatus.value = AdStatus.Shown
                    }
                })
                .withNativeAdOptions(
                    NativeAdOptions.Builder()
                        .setVideoOptions(
                            VideoOptions.Builder().setStartMuted(true).build()
                        )
                        .build()
                )
                .build()
            adLoader.loadAd(AdRequest.Builder().build())
            // If the coroutine is cancelled, for example when loadAd's timeout expires, the cause
            // is passed to loadAdCancel.
            continuation.invokeOnCancellation { loadAdCancel(it) }
        }

    override suspend fun loadAd(context: Context, timeout: Long, retries: Int, adLoadCallback: AdCallback?): Boolean {
        // Returning true here means callers treat a unit that needs no load the same as a
        // successful load.
        if (!shouldLoadAd()) {
            Log.i(tag, "loadAd: $alias doesn't need to be loaded")
            return true
        }

        _adStatus.value = AdStatus.Loading

        // The timeout covers all retries together. For example, with timeout 5000 and retries 3,
        // the whole retry sequence must finish within 5000 ms, or ad is null and the status
        // becomes Failure.
        val ad = withTimeoutOrNull(timeout) {
            fetchAdWithRetry(retries, context)
        }
        return if (ad != null) {
            adInstance = ad
            adLoadedTimestamp = System.currentTimeMillis()
            _adStatus.value = AdStatus.Ready
            true
        } else {
            _adStatus.value = AdStatus.Failure
            false
        }
    }

    override fun release() {
        // The held native ad is destroyed before the base class releases its own state.
        adInstance?.destroy()

        super.release()
    }

    fun showAd(container: View, showCallback: AdCallback? = null) {
        val adView =
            container.findViewById<NativeAdView>(R.id.native_ad_view) ?: return
        val ad = adInstance ?: return

        Log.i(tag, "ads_showAd $alias")

        // This hides the loading placeholder once a real ad is about to be shown.
        container.findViewById<ShimmerFrameLayout>(R.id.shimmer_view_container)?.visibility =
            View.GONE

        adView.visibility = View.VISIBLE

        // The asset views are registered on the NativeAdView before setNativeAd is called later.
        adView.mediaView = adView.findViewById(R.id.ad_media)
        adView.headlineView = adView.findViewById(R.id.ad_headline)
        adView.bodyView = adView.findViewById(R.id.ad_body)
        adView.callToActionView = adView.findViewById(R.id.ad_call_to_action)
        adView.iconView = adView.findViewById(R.id.ad_app_icon)
        adView.priceView = adView.findViewById(R.id.ad_price)
        adView.starRatingView = adView.findViewById(R.id.ad_stars)
        adView.advertiserView = adView.findViewById(R.id.ad_advertiser)
        val iv_close = container.findViewById<ImageView>(R.id.iv_close)

        // Each asset is bound in its own try block. A missing view or a view of the wrong type
        // only skips that asset and leaves the others bound.
        try {
            (adView.headlineView as TextView).text = ad.headline
        } catch (e: Exception) { }
        try {
            // A missing body or call-to-action uses INVISIBLE, which keeps its layout space. A
            // missing icon, price, rating or advertiser uses GONE, which collapses it.
            if (ad.body == null) {
                adView.bodyView?.visibility = View.INVISIBLE
            } else {
                adView.bodyView?.visibility = View.VISIBLE
                (adView.bodyView as TextView).text = ad.body
            }
        } catch (e: Exception) { }
        try {
            if (ad.callToAction == null) {
                // When the view is absent, requireNonNull throws, and the catch below leaves that
                // view's visibility as it was.
                Objects.requireNonNull(adView.callToActionView)
                adView.callToActionView!!.visibility = View.INVISIBLE
            } else {
                Objects.requireNonNull(adView.callToActionView)
                adView.callToActionView!!.visibility = View.VISIBLE
                (adView.callToActionView as TextView).text = ad.callToAction
            }

        } catch (e: Exception) { }
        try {
            if (ad.icon == null) {
                Objects.requireNonNull(adView.iconView)
                adView.iconView!!.visibility = View.GONE
            } else {
                (adView.iconView as ImageView).setImageDrawable(ad.icon?.drawable)
                adView.iconView?.visibility = View.VISIBLE
            }

        } catch (e: Exception) { }
        try {
            if (ad.price == null) {
                Objects.requireNonNull(adView.priceView)
                adView.priceView!!.visibility = View.GONE
            } else {
                Objects.requireNonNull(adView.priceView)
                adView.priceView!!.visibility = View.VISIBLE
                (adView.priceView as TextView).text = ad.price
            }
        } catch (e: Exception) { }
        try {
            if (ad.starRating == null) {
                Objects.requireNonNull(adView.starRatingView)
                adView.starRatingView!!.visibility = View.GONE
            } else {
                Objects.requireNonNull(adView.starRatingView)
                (adView.starRatingView as RatingBar).rating = ad.starRating?.toFloat()!!
                adView.starRatingView?.visibility = View.VISIBLE
            }
        } catch (e: Exception) { }
        try {
            if (ad.advertiser == null) {
                adView.advertiserView?.visibility = View.GONE
            } else {
                (adView.advertiserView as TextView).text = ad.advertiser
                adView.advertiserView?.visibility = View.VISIBLE
            }
        } catch (e: Exception) { }

        try {
            // Without media content, the media view is hidden, and its scale type is still set to
            // CENTER_CROP.
            if (ad.mediaContent == null) {
                adView.mediaView?.visibility = View.INVISIBLE
                adView.mediaView?.setImageScaleType(ImageView.ScaleType.CENTER_CROP)
            } else {
                adView.mediaView?.setMediaContent(ad.mediaContent)
                adView.mediaView?.visibility = View.VISIBLE
            }
        } catch (e: Exception) { }

        // setNativeAd is called only after every asset view has been filled.
        adView.setNativeAd(ad)

        // These views are made non-clickable, so taps on them are not handled by the views
        // themselves.
        adView.priceView?.isClickable = false
        adView.starRatingView?.isClickable = false
        adView.advertiserView?.isClickable = false

        iv_close.setOnClickListener {
            closeAd(container, adView, iv_close, showCallback, it)
        }
    }

    private fun closeAd(
        container: View,
        adView: NativeAdView,
        iv_close: ImageView,
        showCallback: AdCallback?,
        clickedView: View?
    ) {
        // With hideAdWhenClosed false, only the media and the close icon disappear. The headline,
        // body and other assets stay visible, which leaves a collapsed ad.
        if (hideAdWhenClosed) {
            container.visibility = View.GONE
        } else {
            adView.mediaView?.visibility = View.GONE
            iv_close.visibility = View.GONE
        }
        // Only the showCallback passed to showAd hears this close. The loader's onAdClosed goes to
        // adCallback instead.
        showCallback?.adClosed(id)
    }

}
