package com.fenvano.monetization.adgroup

import com.fenvano.monetization.adunit.AdUnit
import com.fenvano.monetization.adwrapper.AdWrapper
import com.fenvano.monetization.enums.AdStatus
import kotlinx.coroutines.CoroutineScope

/**
 * Shared base for the ad groups: the group is enabled while any wrapper is, and its status is the
 * best of the wrappers' statuses.
 */
abstract class AdUnitGroup<O, T : AdUnit<O>, W : AdWrapper<O, T>>(
    vararg val adWrappers: W,
    coroutineScope: CoroutineScope,
) {
    abstract val name: String

    val enabled: Boolean
        get() = adWrappers.any { adWrapper -> adWrapper.enabled }

    val isAdLoading: Boolean
        get() = adWrappers.any { adWrapper -> adWrapper.isAdLoading() }

    val isAdReady: Boolean
        get() = adWrappers.any { adWrapper -> adWrapper.isAdReady() }

    val status: AdStatus
        get() = when {
            isAdReady -> AdStatus.Ready
            isAdLoading -> AdStatus.Loading
            else -> adWrappers.firstOrNull()?.status ?: AdStatus.None
        }
}
