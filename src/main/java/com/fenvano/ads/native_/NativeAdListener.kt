package com.fenvano.ads.native_

import android.content.Context
import android.util.Log
import com.fenvano.ads.base.AdStatus
import com.fenvano.ads.openapp.AppOpenManager
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.nativead.NativeAd
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * AdListener for a [NativeAdUnit] fetch: forwards the ad events to the unit's
 * callback and resumes the pending fetch with null when loading fails.
 * */
class NativeAdListener(
    private val unit: NativeAdUnit,
    private val context: Context,
    private val continuation: CancellableContinuation<NativeAd?>
) : AdListener() {

    override fun onAdClicked() {
        super.onAdClicked()
        Log.i(unit.tag, "${unit.alias} onAdClicked")
        // disable app open ad when click ad
        AppOpenManager.disableAppOpenResumeOnce()
        // reload ad when click ad
        if (unit.reloadAfterAdsClicked) {
            // GlobalScope keeps the reload running independently of any screen scope. loadAd uses
            // its default timeout and retries.
            GlobalScope.launch {
                unit.loadAd(context)
            }
        }
        unit.adCallback?.adClicked(unit.id)
    }

    override fun onAdClosed() {
        super.onAdClosed()
        Log.i(unit.tag, "${unit.alias} onAdClosed")
        unit.adCallback?.adClosed(unit.id)
    }

    override fun onAdFailedToLoad(loadAdError: LoadAdError) {
        super.onAdFailedToLoad(loadAdError)
        Log.i(unit.tag, "${unit.alias} onAdFailedToLoad")
        unit.adCallback?.adFailed(unit.id, loadAdError)
        // Resumes the pending fetchAd with null, so loadAd moves on to its next retry or ends in
        // Failure.
        continuation.resume(null)
    }

    override fun onAdImpression() {
        super.onAdImpression()
        Log.i(unit.tag, "${unit.alias} onAdImpression")
        unit.adCallback?.adImpression(unit.id)
        // An impression marks the unit Shown, which is what isAdShown checks like the pool's
        // shownAd rely on after display.
        unit._adStatus.value = AdStatus.Shown
    }

}
