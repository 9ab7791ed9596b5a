/*
 * Holds one ad slot's loaded ad, its load time and a status flow that subclasses write through
 * _statusFlow and observers read; shouldLoadAd gates new loads, and release drops the ad and
 * returns the status to None.
 */
package com.fenvano.monetization.adunit

import com.fenvano.monetization.enums.AdStatus
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

abstract class AdUnit<T>(val id: String, val name: String) {
    var ad: T? = null
    var adLoadedTimestamp: Long = 0L

    val _statusFlow = MutableStateFlow(AdStatus.None)
    val statusFlow: StateFlow<AdStatus> = _statusFlow.asStateFlow()
    val status: AdStatus
        get() = statusFlow.value

    /**
     * A unit that is loading or holds a ready ad is not loaded again.
     */
    fun shouldLoadAd(): Boolean = status != AdStatus.Loading && status != AdStatus.Ready

    fun release() {
        ad = null
        _statusFlow.value = AdStatus.None
    }
}
