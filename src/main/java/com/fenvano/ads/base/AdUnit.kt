/*
 * Holds one ad object of type T, a status StateFlow and a load time. Implementations of loadAd
 * fill these in, and shouldLoadAd uses the status to decide whether a new load is needed.
 */
package com.fenvano.ads.base

import android.content.Context
import android.util.Log
import com.fenvano.ads.utils.dayInMillis
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

abstract class AdUnit<T>(id: String) {
    var adInstance: T? = null

    /**
     * This is the writable source of the status. Collectors should use the read-only adStatus,
     * which always mirrors it.
     */
    val _adStatus = MutableStateFlow<AdStatus>(AdStatus.None)
    val adStatus: StateFlow<AdStatus> = _adStatus.asStateFlow()
    var adLoadedTimestamp: Long = 0L
    /**
     * Drops the ad object and resets the status to None, so shouldLoadAd returns true again.
     * adLoadedTimestamp is left as it was.
     */
    open fun release() {
        adInstance = null
        _adStatus.value = AdStatus.None
    }

    abstract suspend fun loadAd(
        context: Context,
        timeout: Long = 30000,
        retries: Int = 3,
        adLoadCallback: AdCallback? = null
    ): Boolean

    fun shouldLoadAd(): Boolean {
        Log.i("ads_", "ShouldLoad = ${adStatus.value}")
        return when (adStatus.value) {
            AdStatus.None, AdStatus.Failure, AdStatus.Shown -> true
            AdStatus.Ready -> {
                // A Ready ad counts as stale after four times dayInMillis. If adLoadedTimestamp
                // was never set and is still 0, the age is measured from the epoch.
                val isReadyTooLong = (System.currentTimeMillis() - adLoadedTimestamp > dayInMillis * 4)
                isReadyTooLong
            }

            AdStatus.Loading -> false
        }
    }

    fun isAdLoading(): Boolean {
        return adStatus.value == AdStatus.Loading
    }

    fun isAdReady(): Boolean {
        return adStatus.value == AdStatus.Ready
    }

    fun isAdShown(): Boolean {
        return adStatus.value == AdStatus.Shown
    }


}
