/*
 * Wraps an ad unit with an on/off switch held in a StateFlow and mirrors the unit's status, so
 * callers can observe both. Subclasses check the switch before passing load and show calls on to
 * the unit.
 */
package com.fenvano.monetization.adwrapper

import com.fenvano.monetization.adunit.AdUnit
import com.fenvano.monetization.enums.AdStatus
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

abstract class AdWrapper<O,T:AdUnit<O>>(val adUnit:T) {

    private val enabledState = MutableStateFlow(true)
    val enabledFlow: StateFlow<Boolean> = enabledState.asStateFlow()
    /**
     * Only flips the flag; loads or shows already handed to the unit are not touched.
     */
    fun config(enabled:Boolean) {
        enabledState.value = enabled
    }
    val enabled: Boolean
        get() = enabledFlow.value

    /**
     * The same flow object the unit exposes, so the status is driven by the unit and never set
     * here.
     */
    val statusFlow: StateFlow<AdStatus> = adUnit.statusFlow
    val status: AdStatus
        get() = statusFlow.value


    fun isAdLoading():Boolean = (status == AdStatus.Loading)
    fun isAdReady():Boolean = (status == AdStatus.Ready)


    fun release() = adUnit.release()

}
