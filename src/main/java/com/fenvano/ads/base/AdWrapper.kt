/*
 * Wraps one AdUnit and exposes its status along with an enable flag that config sets. release and
 * the status checks pass straight through to the unit.
 */
package com.fenvano.ads.base

import android.content.Context
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

abstract class AdWrapper<O: Any, T : AdUnit<O>>(val adUnit: T) {
    private val mutableAdEnable = MutableStateFlow(true)
    val adEnable: StateFlow<Boolean> = mutableAdEnable.asStateFlow()

    /**
     * This starts as the unit's flow. Because it is a var, assigning a new flow changes what
     * isAdLoading and isAdReady read.
     */
    var adStatus: StateFlow<AdStatus> = adUnit.adStatus

    fun config(enable : Boolean){
        mutableAdEnable.value = enable
    }

    abstract suspend fun loadAd(context: Context): Boolean

    fun release() {
        adUnit.release()
    }

    fun isAdLoading(): Boolean {
        return adStatus.value == AdStatus.Loading
    }

    fun isAdReady(): Boolean {
        return adStatus.value == AdStatus.Ready
    }


}
