/*
 * Groups native ad wrappers so callers can take the first ready ad or trigger a refill.
 * getLoadedAd scans the wrappers in array order and, when none is ready, starts loadAds and
 * returns null, so the caller has to ask again later. loadAds either tries the wrappers one by one
 * in a single coroutine until one reports success, or launches a separate load for each wrapper so
 * all run at once. Both modes use the scope passed in, which defaults to IO.
 */
package com.fenvano.monetization.adgroup

import android.content.Context
import android.util.Log

import com.fenvano.monetization.adunit.NativeAdUnit
import com.fenvano.monetization.adwrapper.NativeAdWrapper
import com.fenvano.monetization.enums.AdLoadMechanism
import com.fenvano.monetization.enums.AdStatus
import com.google.android.gms.ads.nativead.NativeAd

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

private const val TAG = "NativeAdGroup"

class NativeAdGroup(
    adWrappers: Array<NativeAdWrapper>,
    override val name: String,
    private val loadMechanism: AdLoadMechanism = AdLoadMechanism.Alternative,
    private val defaultReload : Boolean = true,
    private val coroutineScope: CoroutineScope = CoroutineScope(Dispatchers.IO)
) : AdUnitGroup<NativeAd, NativeAdUnit, NativeAdWrapper>(*adWrappers, coroutineScope = coroutineScope) {

    fun getLoadedAd(context: Context): NativeAdUnit? {
        for (adWrapper in adWrappers) {
            if (adWrapper.status == AdStatus.Ready) return adWrapper.adUnit
        }
        loadAds(context)
        return null
    }

     fun loadAds(context: Context) {
        // The whole load is skipped while the inherited group flags report loading or ready, so
        // repeated calls do not stack up loads.
        if (!isAdLoading && !isAdReady) {
            Log.d(TAG, "loadAds: $name")
            when (loadMechanism) {
                AdLoadMechanism.Alternative -> {
                    Log.i(TAG, "loadAlternative")
                    coroutineScope.launch {
                        // Load the wrappers one after another until one succeeds
                        for (adWrapper in adWrappers) {
                            if (adWrapper.loadAd(context)) break
                        }
                    }
                }
                AdLoadMechanism.SameTime -> {
                    Log.i(TAG, "loadSameTime")
                    for (adWrapper in adWrappers) {
                        coroutineScope.launch {
                            adWrapper.loadAd(context)
                        }
                    }
                }
                else -> { }
            }
        }
         else {
             Log.i(TAG, "loadAds: $name is already loading or ready: status=$status")
        }
    }

    fun reloadAds(context: Context, reload: Boolean? = null) {
        // A null argument falls back to the group default, so reloadAds(context) reloads unless
        // defaultReload was set to false.
        val shouldReload = reload ?: defaultReload
        if (shouldReload) {
            loadAds(context)
        }
    }
}
