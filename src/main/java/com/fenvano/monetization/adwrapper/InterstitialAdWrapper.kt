/*
 * Gates loading and showing of an interstitial ad unit on the inherited enabled flag. Load calls
 * go to the unit with the given timeout and retries. Show calls go to the unit with the caller's
 * callbacks. onInterstitialShow is handed to the unit as its onAdShowed.
 */
package com.fenvano.monetization.adwrapper

import android.app.Activity
import android.content.Context
import android.util.Log
import com.fenvano.monetization.adunit.InterstitialAdUnit
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.interstitial.InterstitialAd

class InterstitialAdWrapper(adUnit: InterstitialAdUnit, val name:String): AdWrapper<InterstitialAd,InterstitialAdUnit>(adUnit) {
    suspend fun loadAd (
        context:Context, timeout:Long = 30_000, retries:Int = 0
    ):Boolean {
        // When disabled, this returns false at once, and the timeout and retries are never used.
        if (!enabled) {
            Log.i("InterstitialAdWrapper", "loadAd: $name is disabled")
            return false
        }
        return adUnit.loadAd(context,timeout,retries)
    }

    /**
     * A disabled wrapper calls only onNextAction and returns, so no show, impression, click or
     * close callback fires on that path.
     */
    fun showAd(
        activity:Activity, onAdClosed:()->Unit, onNextAction:()->Unit, onInterstitialShow:()->Unit,
        onAdFailedToShow:(AdError)->Unit, onAdImpression:()->Unit, onAdClicked:()->Unit) {

        Log.d("InterstitialAdWrapper", "showAds group:$name")
        if (!enabled) {
            Log.e("InterstitialAdWrapper", "showAd: $name is disabled")
            onNextAction()
            return
        }
        // Named arguments map onInterstitialShow onto onAdShowed, and the rest keep their names.
        adUnit.showAd(
            activity = activity, onNextAction = onNextAction, onAdShowed = onInterstitialShow,
            onAdClosed = onAdClosed, onAdClicked = onAdClicked,
            onAdFailedToShow = onAdFailedToShow,onAdImpression = onAdImpression
        )
    }
}
