/*
 * Groups several app-open ad wrappers under one name, and decides how they load and which one is
 * shown. Both load entry points check the inherited loading and ready flags, then use
 * loadMechanism to pick one of two loads: every wrapper in parallel, or one wrapper after another
 * sharing a 30000 ms budget. showAds checks that the group is enabled and Ready, then passes the
 * caller's callbacks to the first Ready wrapper. An impression may start the next load. All
 * background work runs in the one coroutineScope that is also passed to AdUnitGroup.
 */
package com.fenvano.monetization.adgroup

import android.app.Activity
import android.content.Context
import android.util.Log

import com.fenvano.monetization.adunit.AppOpenAdUnit
import com.fenvano.monetization.adwrapper.AppOpenAdWrapper
import com.fenvano.monetization.enums.AdLoadMechanism
import com.fenvano.monetization.enums.AdStatus
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.appopen.AppOpenAd

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.launch

/**
 * Array order of adWrappers acts as priority: showAds picks the first Ready wrapper, and the
 * sequential load tries wrappers front to back.
 */
class AppOpenAdGroup(
    adWrappers: Array<AppOpenAdWrapper>,
    override val name: String,
    private val loadMechanism: AdLoadMechanism = AdLoadMechanism.Alternative,
    internal val defaultReload: Boolean = true,
    private val coroutineScope: CoroutineScope = CoroutineScope(Dispatchers.IO),
) : AdUnitGroup<AppOpenAd, AppOpenAdUnit, AppOpenAdWrapper>(
    *adWrappers,
    coroutineScope = coroutineScope,
) {
    /**
     * Starts one async load per wrapper and suspends until all finish; awaitAll rethrows if any
     * load throws, and these loads get no time limit.
     */
    suspend fun loadSameTimeBlocking(context: Context) {
        Log.i(TAG, "loadSameTimeBlocking")
        adWrappers.map { adWrapper ->
            coroutineScope.async {
                adWrapper.loadAd(context)
            }
        }.awaitAll()
    }

    // Tries the wrappers one after another until one loads or the time budget is used up.
    suspend fun loadAlternativeBlocking(context: Context, timeout: Long) {
        Log.i(TAG, "loadAlternativeBlocking")
        // Example: with 30000 ms, a wrapper failing after 12000 ms leaves 18000 for the next; if
        // that fails after 17500 ms, 500 remain and the loop stops.
        var timeLeft = timeout
        for (adWrapper in adWrappers) {
            val startTime = System.currentTimeMillis()
            val adLoaded = adWrapper.loadAd(context, timeLeft)
            if (adLoaded) {
                return
            } else {
                val endTime = System.currentTimeMillis()
                timeLeft -= (endTime - startTime)
                // Clamping stops an overrunning load from handing a negative budget to the next
                // loadAd.
                timeLeft = timeLeft.coerceAtLeast(0L)
                Log.e(TAG, "loadAlternative: ${adWrapper.name} failed to load, remaining time = ${timeLeft}")
                // No wrapper is started with 1000 ms or less; if every wrapper fails with time
                // still left, the loop just ends.
                if (timeLeft <= 1000L) {
                    Log.e(TAG, "loadAlternative: timed out")
                    return
                }
            }
        }
    }

    /**
     * Returns at once and runs the load in coroutineScope; the guard keeps repeated calls from
     * stacking loads, and any other mechanism value loads nothing.
     */
    fun loadAds(context: Context) {
        if (!isAdLoading && !isAdReady) {
            Log.i(TAG, "loadAds: $name")
            when (loadMechanism) {
                AdLoadMechanism.SameTime -> {
                    Log.i(TAG, "loadSameTime")
                    coroutineScope.launch {
                        loadSameTimeBlocking(context)
                    }
                }

                AdLoadMechanism.Alternative -> {
                    Log.i(TAG, "loadAlternative")
                    coroutineScope.launch {
                        loadAlternativeBlocking(context, 30000L)
                    }
                }

                else -> {}
            }
        } else {
            Log.i(TAG, "loadAds: $name is either loading or ready: status=$status")
        }
    }

    /**
     * Same dispatch as loadAds, but it runs in the caller's coroutine and suspends until the load
     * ends.
     */
    suspend fun loadAdsBlocking(context: Context) {
        if (!isAdLoading && !isAdReady) {
            Log.i(TAG, "loadAds: $name")
            when (loadMechanism) {
                AdLoadMechanism.SameTime -> loadSameTimeBlocking(context)
                AdLoadMechanism.Alternative -> loadAlternativeBlocking(context, 30000L)
                else -> {}
            }
        } else {
            Log.i(TAG, "loadAds: $name is either loading or ready: status=$status")
        }
    }

    /**
     * Each early exit calls onNextAction so the caller's flow goes on without an ad; a null reload
     * means defaultReload decides.
     */
    fun showAds(
        activity: Activity,
        onAdClosed: () -> Unit,
        onNextAction: () -> Unit,
        onAdShowed: () -> Unit,
        onAdFailedToShow: (AdError) -> Unit,
        onAdImpression: (String) -> Unit,
        onAdClicked: (String) -> Unit,
        reload: Boolean? = null,
    ) {
        Log.d(TAG, "showAds group:$name")
        if (!enabled) {
            Log.e(
                TAG,
                "showAds: ${
                    adWrappers.joinToString(
                        separator = ",",
                        transform = { adWrapper -> adWrapper.name }
                    )
                } disabled"
            )
            onNextAction.invoke()
            return
        }
        if (status != AdStatus.Ready) {
            Log.e(TAG, "showAds: $name not ready")
            onNextAction.invoke()
            return
        }
        val highestRevenueAdWrapper = adWrappers.firstOrNull { adWrapper -> adWrapper.status == AdStatus.Ready }
        if (highestRevenueAdWrapper != null) {
            highestRevenueAdWrapper.showAd(
                activity = activity,
                onAdClosed = onAdClosed,
                onNextAction = onNextAction,
                onAdShowed = {
                    onAdShowed()
                },
                onAdFailedToShow = {
                    onAdFailedToShow(it)
                },
                onAdImpression = {
                    onAdImpression(highestRevenueAdWrapper.adUnit.id)
                    // Reload after an impression unless the caller decided otherwise
                    if (reload ?: defaultReload) {
                        // Example: reload = false skips this even if defaultReload is true;
                        // loadAds still does nothing while another wrapper keeps the group Ready.
                        loadAds(activity)
                    }
                },
                onAdClicked = {
                    onAdClicked(highestRevenueAdWrapper.adUnit.id)
                }
            )
        } else {
            // Reached when the group reports Ready but no wrapper does; a load is started instead
            // of a show.
            loadAds(activity)
        }
    }

    companion object {
        private const val TAG = "AppOpenAdGroup"
    }
}
