/*
 * Loads a native ad unit only while the wrapper is enabled, and returns false without calling the
 * unit otherwise. There is no show step here.
 */
package com.fenvano.monetization.adwrapper

import android.content.Context
import android.util.Log
import com.fenvano.monetization.adunit.NativeAdUnit
import com.google.android.gms.ads.nativead.NativeAd

class NativeAdWrapper(adUnit: NativeAdUnit, val name:String): AdWrapper<NativeAd,NativeAdUnit>(adUnit) {
    suspend fun loadAd(context:Context): Boolean {
        if (!enabled) {
            Log.i("NativeAdGroup", "loadAd: $name is disabled")
            return false
        }
         return adUnit.loadAd(context)
    }
}
