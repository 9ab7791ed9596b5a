/*
 * Sends app events and logs to Firebase Analytics and Crashlytics, and reports ad revenue either
 * to Adjust or as a Firebase event. One shared object holds nullable Firebase handles that init()
 * fills. Every logging method reaches them through safe calls, so anything logged before init() is
 * silently dropped. Ad revenue takes one of two paths: onAdPaid forwards it to Adjust, while
 * onCustomAdPaid turns it into a parameter list for logEventWithParameters.
 */
package com.dortazo.recorderapp.data

import android.os.Bundle
import android.util.Log
import android.util.Pair

import com.adjust.sdk.Adjust
import com.adjust.sdk.AdjustAdRevenue
import com.google.android.gms.ads.AdValue
import com.google.android.gms.ads.AdapterResponseInfo
import com.google.android.gms.ads.ResponseInfo
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.crashlytics.ktx.crashlytics
import com.google.firebase.ktx.Firebase

object AnalyticsManager {
    private var analytics: FirebaseAnalytics? = null
    private var crashlytics: FirebaseCrashlytics? = null
    /**
     * Must run before any other call here; until then both handles are null and every log call
     * does nothing.
     */
    fun init() {
        analytics = Firebase.analytics
        crashlytics = Firebase.crashlytics
    }

    fun logEvent(eventName: String) {
        analytics?.logEvent(eventName, null)
    }

    fun logCrashlytic(name: String) {
        crashlytics?.log(name)
    }

    fun logEventWithParameters(eventName: String, params: List<Pair<String, Any>>) {
        val bundle = Bundle()
        params.forEach {
            // Float, Long, Double and Int values keep their type in the Bundle; anything else,
            // strings included, is stored as its toString() text.
            when (it.second) {
                is Float -> bundle.putFloat(it.first, it.second as Float)
                is Long -> bundle.putLong(it.first, it.second as Long)
                is Double -> bundle.putDouble(it.first, (it.second as Double))
                is Int -> bundle.putInt(it.first, (it.second as Int))
                else -> bundle.putString(it.first, it.second.toString())
            }
        }
        analytics?.logEvent(eventName, bundle)
    }

    private fun setUserProperties(key: String, value: String) {
        analytics?.setUserProperty(key, value)
    }

    fun logException(e: Exception) {
        crashlytics?.recordException(e)
    }

    fun onAdPaid(placement: String, adUnitId: String, adValue: AdValue, responseInfo: ResponseInfo?) {
        // Converts micros to currency units: 2,500,000 micros becomes 2.5.
        val valueRevenue = adValue.valueMicros / 1000000.0
        val currencyCode = adValue.currencyCode
        val adjustRevenue = AdjustAdRevenue("admob_sdk")
        adjustRevenue.setRevenue(valueRevenue, currencyCode)
        var network = ""
        // Without response info no network is set on the Adjust revenue; a missing loaded adapter
        // sets it to an empty string.
        if (responseInfo != null) {
            network = responseInfo.loadedAdapterResponseInfo?.adSourceName ?: ""
            adjustRevenue.setAdRevenueNetwork(network)
        }
        Adjust.trackAdRevenue(adjustRevenue)
        Log.e("@@@XXX", "onAdPaid adjust ${placement}: ad = $adUnitId, network = ${adjustRevenue.adRevenueNetwork}")
    }
    fun onCustomAdPaid( placementId: String, adUnitId: String,  value: Float, currencyCode: String,  precision: Int) {
        logEventWithParameters("Level_ad_revenue",arrayListOf(
            Pair("placement_id", placementId),
            Pair("adUnitId", adUnitId),
            Pair("value", value),
            Pair("currency", currencyCode),
            Pair("precisionType", precision),
            ))
    }

}
