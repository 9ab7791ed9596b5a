/*
 * Gates loading and showing of a rewarded ad unit on the inherited enabled flag. Unlike the
 * app-open and interstitial wrappers, loading takes no timeout or retries. The show callbacks for
 * showed, impression and click take a String from the unit.
 */
package com.fenvano.monetization.adwrapper

import android.app.Activity
import android.content.Context
import android.util.Log
import com.fenvano.monetization.adunit.RewardAdUnit
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.rewarded.RewardItem
import com.google.android.gms.ads.rewarded.RewardedAd

class RewardAdWrapper(adUnit: RewardAdUnit, val name:String): AdWrapper<RewardedAd,RewardAdUnit>(adUnit) {
    suspend fun loadAd (context:Context): Boolean {
        // While disabled, this returns false without calling the unit.
        if (!enabled) {
            Log.i("RewardAdGroup", "loadAd: $name is disabled")
            return false
        }

        return adUnit.loadAd(context)
    }

    fun showAd(
        activity: Activity, onAdClosed: ()->Unit, onUserEarnedReward:(RewardItem)->Unit,
        onAdFailedToShow:(AdError)->Unit,onAdShowed:(String)->Unit,
        onAdImpression:(String)->Unit,onAdClicked:(String)->Unit
    ) {
        Log.d("RewardAdGroup", "showAd: $name")
        // With no next-action callback here, a disabled wrapper calls onAdClosed instead, so
        // onUserEarnedReward and onAdFailedToShow are never invoked on this path.
        if (!enabled) {
            Log.e("RewardAdGroup", "showAd: $name disabled")
            onAdClosed()
            return
        }

        // All seven callbacks go to the unit by name.
        adUnit.showAd (
            activity = activity, onAdClosed = onAdClosed, onUserEarnedReward = onUserEarnedReward,
            onAdFailedToShow = onAdFailedToShow, onAdShowed = onAdShowed,
            onAdImpression = onAdImpression, onAdClicked = onAdClicked
        )
    }
}
