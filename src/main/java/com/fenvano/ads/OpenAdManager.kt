/*
 * Manages one app-open ad: loading it, keeping it for up to four hours and showing it when an
 * activity asks. showAdIfAvailable reads the remote-config switch and ad unit, then checks premium
 * status, the resume switch, excluded activity classes and the showing flag. It then either shows
 * the cached ad or reports completion and starts a fetch. The dismiss and failure callbacks both
 * clear the ad, report completion and prefetch the next one, so each loaded ad is shown at most
 * once. All state lives in this singleton and is shared by every caller.
 */
package com.fenvano.ads

import android.app.Activity
import android.content.Context
import androidx.lifecycle.LifecycleObserver
import com.fenvano.data.local.AppPreferences
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.appopen.AppOpenAd
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import java.util.Date

object OpenAdManager: LifecycleObserver {
    interface OnShowAdCompleteListener{
        fun onShowAdComplete()
    }
    private lateinit var adUnitId: String
    private var appOpenAd: AppOpenAd? = null
    var isShowingAd = false
    private var loadTime: Long = 0
    private var isLoadingAds = false
    /**
     * Activity classes that never get the ad, matched by exact runtime class. Duplicates are
     * allowed, and remove takes out only one occurrence.
     */
    private val resumeDisabledClasses = ArrayList<Class<*>>()
    @Suppress("unused")
    fun disableAppResumeWithActivity(cls: Class<*>) { resumeDisabledClasses.add(cls) }
    @Suppress("unused")
    fun enableAppResumeWithActivity(cls: Class<*>) { resumeDisabledClasses.remove(cls) }
    /**
     * Reads adUnitId, which is assigned only in showAdIfAvailable, so that must run first.
     */
    fun fetchAds(ctx: Context) {
        if(!FirebaseRemoteConfig.getInstance().getBoolean("is_enable_open_ads")) return
        if(AppPreferences.isPremium) return
        // Have unused ad, no need to fetch another.
        if (isLoadingAds || isAdAvailable()) {
            return
        }
        isLoadingAds = true
        val request = AdRequest.Builder().build()
        AppOpenAd.load(
            ctx, adUnitId, request,
            AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT,
            object : AppOpenAd.AppOpenAdLoadCallback() {
                override fun onAdLoaded(ad: AppOpenAd) {
                    appOpenAd = ad
                    isLoadingAds = false
                    // The load timestamp in milliseconds, used by the four-hour freshness check.
                    loadTime = Date().time
                }
                override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                    isLoadingAds = false
                }
            }
        )
    }
    /** Checks whether the ad was loaded less than the given number of hours ago. */
    private fun wasLoadTimeLessThanNHoursAgo(numHours: Long): Boolean {
        // Example: an ad loaded at 10:00 and checked at 13:59 is under 4 × 3,600,000 = 14,400,000
        // ms old, so it is fresh. At exactly 14:00 the check returns false.
        val dateDifference: Long = Date().time - loadTime
        val numMilliSecondsPerHour: Long = 3600000
        return dateDifference < numMilliSecondsPerHour * numHours
    }
    /** Check if ad is available */
    private fun isAdAvailable(): Boolean {
        // An expired ad stays referenced but counts as unavailable; the next successful load
        // overwrites it.
        return appOpenAd != null && wasLoadTimeLessThanNHoursAgo(4)
    }
    /** Show App resume open */
    fun showAdIfAvailable(
        activity: Activity,
        onShowAdCompleteListener: OnShowAdCompleteListener? = null
    ) {
        val isEnableOpenAds = FirebaseRemoteConfig.getInstance().getBoolean("is_enable_open_ads")
        adUnitId = FirebaseRemoteConfig.getInstance().getString("id_open_ads")
        if(!isEnableOpenAds) return
        if(AppPreferences.isPremium) return
        // When resume is disabled, this eligible call shows nothing and re-enables it, so
        // disableAppResume suppresses only the next show that passes the checks above.
        if(!isEnabledOpenAds) {
            enableAppResume()
            return
        }
        if (activity.javaClass in resumeDisabledClasses) {
            return
        }
        // Only show ad if there is not already an app open ad currently showing
        // and an ad is available.
        if (isShowingAd) {
            return
        }
        // The listener fires at once when there is no usable ad, so the caller can continue while
        // a fetch starts.
        if (!isAdAvailable()) {
            onShowAdCompleteListener?.onShowAdComplete()
            fetchAds(activity)
            return
        }
        appOpenAd?.fullScreenContentCallback =
            object : FullScreenContentCallback() {
                override fun onAdDismissedFullScreenContent() {
                    // Set the reference to null so isAdAvailable() returns false.
                    appOpenAd = null
                    isShowingAd = false
                    onShowAdCompleteListener?.onShowAdComplete()
                    fetchAds(activity)
                }
                override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                    appOpenAd = null // Set the reference to null so isAdAvailable() returns false.
                    isShowingAd = false
                    onShowAdCompleteListener?.onShowAdComplete()
                    fetchAds(activity)
                }
                override fun onAdShowedFullScreenContent() {
                }
            }
        // Set before show so a second call made during presentation returns early. Both end
        // callbacks reset it.
        isShowingAd = true
        appOpenAd?.show(activity)
    }
    var isEnabledOpenAds = true
    fun disableAppResume(){
        isEnabledOpenAds = false
    }
    fun enableAppResume(){
        isEnabledOpenAds = true
    }
}
