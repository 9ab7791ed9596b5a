/*
 * Gates loading and showing of an app-open ad unit on the inherited enabled flag and otherwise
 * passes every argument through to the unit unchanged. Load must succeed in the unit before a show
 * can find a ready ad.
 */
package com.fenvano.monetization.adwrapper

import android.app.Activity
import android.content.Context
import android.util.Log
import com.fenvano.monetization.adunit.AppOpenAdUnit
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.appopen.AppOpenAd

class AppOpenAdWrapper(adUnit: AppOpenAdUnit,val name:String): AdWrapper<AppOpenAd,AppOpenAdUnit>(adUnit) {
   suspend fun loadAd (
        context: Context, timeout:Long = 30_000, retries:Int = 0
    ):Boolean {
        // A disabled wrapper returns false without calling the unit, and the timeout and retries
        // are ignored.
        if (!enabled) {
            Log.i("AppOpenWrapper", "loadAd: $name is disabled")
            return false
        }
        return adUnit.loadAd(context,timeout,retries)
    }


    fun showAd(
        activity:Activity, onAdClosed:()->Unit, onNextAction:()->Unit,
        onAdShowed: () -> Unit, onAdFailedToShow:(AdError)->Unit,
        onAdImpression:()->Unit, onAdClicked:()->Unit
    ) {

        Log.d("AppOpenWrapper", "showAds group:$name")
        // When disabled, only onNextAction runs, so the caller's flow moves on while none of the
        // ad callbacks fire.
        if (!enabled) {
            Log.e("AppOpenWrapper", "showAd: $name is disabled")
            onNextAction()
            return
        }

        // Arguments are passed by name, so their different order here and in the unit's signature
        // does not matter.
        adUnit.showAd(
            activity = activity, onNextAction = onNextAction,
            onAdShowed = onAdShowed, onAdClosed = onAdClosed, onAdClicked = onAdClicked,
            onAdFailedToShow = onAdFailedToShow, onAdImpression = onAdImpression
        )
    }
}
