/*
 * Forwards app events, exceptions and ad revenue to Firebase Analytics, Crashlytics and Adjust.
 * logEventWithParameters turns typed key/value pairs into a Bundle for one Analytics event.
 * onAdPaid converts an AdMob paid value, reports it to Adjust when a default instance exists, then
 * records it as a "cad_impression" event through logEventWithParameters. Exceptions thrown by the
 * Firebase calls are caught and printed so they do not reach the caller.
 */
package com.fenvano

import android.os.Bundle
import android.util.Log
import android.util.Pair
import com.adjust.sdk.Adjust
import com.adjust.sdk.AdjustAdRevenue
import com.google.android.gms.ads.AdValue
import com.google.android.gms.ads.ResponseInfo
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.crashlytics.ktx.crashlytics
import com.google.firebase.ktx.Firebase

object AnalyticsManager {
    private val firebaseAnalytics = Firebase.analytics
    private val firebaseCrashlytics = Firebase.crashlytics

    fun logCrashlytic(name: String) {
        firebaseCrashlytics?.log(name)
    }

    fun logEvent(eventName: String) {
        try {
            firebaseAnalytics?.logEvent(eventName, null)
        }catch (e: Exception){
            e.printStackTrace()
        }
    }

    /**
     * Float, Long, Double and Int values keep their numeric type; any other value is stored as its
     * toString(). For example, ("value", 0.0125) goes through putDouble, while ("flag", true) is
     * stored as the string "true".
     */
    fun logEventWithParameters(eventName: String, params: List<Pair<String, Any>>) {
        val bundle = Bundle()
        params.forEach { parameter ->
            if (parameter.second is Float) {
                bundle.putFloat(parameter.first, parameter.second as Float)
            } else if (parameter.second is Long) {
                bundle.putLong(parameter.first, parameter.second as Long)
            } else if (parameter.second is Double) {
                bundle.putDouble(parameter.first, parameter.second as Double)
            } else if (parameter.second is Int) {
                bundle.putInt(parameter.first, parameter.second as Int)
            } else {
                bundle.putString(parameter.first, parameter.second.toString())
            }
        }
        try {
            firebaseAnalytics?.logEvent(eventName, bundle)
        }catch (e: Exception){
            e.printStackTrace()
        }
        // Runs even when logEvent threw, so the name is logged for every event.
        Log.i("[AnalyticsManager]",eventName)
    }

    fun logException(e: Exception) {
        try {
            firebaseCrashlytics?.recordException(e)
        }catch (ex: Exception){
            ex.printStackTrace()
        }
    }

    fun onAdPaid(alias: String, adUnit: String, adValue: AdValue, info: ResponseInfo? = null) {
        // valueMicros is in millionths of the currency unit, so 12500 micros becomes 0.0125.
        val value = (adValue.valueMicros / 1000000.0)
        // Falls back to an empty name when there is no ResponseInfo or no loaded adapter response.
        val network = info?.loadedAdapterResponseInfo?.adSourceName ?: ""
        val currency = adValue.currencyCode
        // When Adjust has no default instance, this whole block is skipped, but the Firebase event
        // below is still logged.
        Adjust.getDefaultInstance()?.let {
            val adjustAdRevenue = AdjustAdRevenue("admob_sdk")
            adjustAdRevenue.setRevenue(value, currency)
            // The network is set whenever info is given, even if the name above fell back to
            // empty.
            if(info != null) {
                adjustAdRevenue.setAdRevenueNetwork(network)
            }
            Adjust.trackAdRevenue(adjustAdRevenue)

            Log.i("ads_OnAdPaid", "BaseAds: [Adjust - $alias] adUnitId = $adUnit, value = $value, " +
                    "currency = ${adValue.currencyCode}, precisionType = ${adValue.precisionType}, network = $network")
        }
        // precisionType is an Int and value is a Double, so both keep their numeric types in the
        // bundle.
        logEventWithParameters("cad_impression", arrayListOf(
            Pair("adUnitId", adUnit),
            Pair("value", value),
            Pair("currency", adValue.currencyCode),
            Pair("precisionType", adValue.precisionType),
            Pair("network", network))
        )
        Log.w("ads_OnAdPaid", "BaseAds: [onAdPaid - $alias] adUnitId = $adUnit, value = $value, " +
                "currency = ${adValue.currencyCode}, precisionType = ${adValue.precisionType}, network = $network")
    }
}
