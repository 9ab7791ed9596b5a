/*
 * Groups several interstitial ad wrappers under one name, loads them and shows one, with a
 * cooldown between shows. Loading works as a choice of mechanism after a guard on the inherited
 * loading and ready flags: every wrapper in parallel, or wrappers in turn sharing a 30000 ms
 * budget. showAds checks, in order, that the group is enabled, not on cooldown and Ready, then
 * passes the caller's callbacks to the first Ready wrapper. When that wrapper reports its
 * interstitial shown, cooldownState is set and a coroutine clears it after cooldown ms.
 * onCooldownFlow lets observers follow that state.
 */
package com.fenvano.monetization.adgroup

import android.app.Activity
import android.content.Context
import android.util.Log

import com.fenvano.monetization.adunit.InterstitialAdUnit
import com.fenvano.monetization.adwrapper.InterstitialAdWrapper
import com.fenvano.monetization.enums.AdLoadMechanism
import com.fenvano.monetization.enums.AdStatus
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.interstitial.InterstitialAd

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

/**
 * cooldown is in milliseconds, as it goes to delay; with the default 0 the flag is cleared almost
 * at once.
 */
class InterstitialAdGroup(
    adWrappers: Array<InterstitialAdWrapper>,
    override val name: String,
    internal val cooldown: Long = 0L,
    private val loadMechanism: AdLoadMechanism = AdLoadMechanism.Alternative,
    internal val defaultReload: Boolean = true,
    internal val coroutineScope: CoroutineScope = CoroutineScope(Dispatchers.IO),
) : AdUnitGroup<InterstitialAd, InterstitialAdUnit, InterstitialAdWrapper>(
    *adWrappers,
    coroutineScope = coroutineScope,
) {
    /**
     * True from the moment an ad shows until the cooldown delay ends.
     */
    internal val cooldownState = MutableStateFlow(false)

    val onCooldownFlow: StateFlow<Boolean> = cooldownState.asStateFlow()

    /**
     * A snapshot of the flow's current value, read by showAds before every show.
     */
    val onCooldown: Boolean
        get() = onCooldownFlow.value

    /**
     * One async load per wrapper, all awaited; awaitAll rethrows if any load throws, and no time
     * budget applies.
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
        // Example: with 30000 ms, a wrapper failing after 29200 ms leaves 800, which is at most
        // 1000, so no further wrapper is tried.
        var timeLeft = timeout
        for (adWrapper in adWrappers) {
            val startTime = System.currentTimeMillis()
            val adLoaded = adWrapper.loadAd(context, timeLeft)
            if (adLoaded) {
                return
            } else {
                val endTime = System.currentTimeMillis()
                timeLeft -= (endTime - startTime)
                // Clamping stops a load that overran the budget from passing a negative value to
                // the next loadAd.
                timeLeft = timeLeft.coerceAtLeast(0L)
                Log.e(TAG, "loadAlternative: ${adWrapper.name} failed to load, remaining time = ${timeLeft}")
                if (timeLeft <= 1000L) {
                    Log.e(TAG, "loadAlternative: timed out")
                    return
                }
            }
        }
    }

    /**
     * Returns immediately; the load runs in coroutineScope, and the guard stops a second load
     * starting while one runs or an ad is ready.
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
     * Suspending twin of loadAds, for callers that must wait for the load to end.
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
     * Each early exit calls onNextAction, so the caller's flow continues whenever no interstitial
     * can be shown.
     */
    fun showAds(
        activity: Activity,
        onAdClosed: () -> Unit,
        onNextAction: () -> Unit,
        onInterstitialShow: () -> Unit,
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
        // Checked before status, so a ready ad stays unused until the cooldown ends.
        if (onCooldown) {
            Log.d(TAG, "showAds: $name on cooldown")
            onNextAction.invoke()
            return
        }
        if (status != AdStatus.Ready) {
            Log.e(TAG, "showAds: $name not ready")
            onNextAction.invoke()
            return
        }
        // Array order decides: the earliest Ready wrapper is shown even if later ones are also
        // Ready.
        val highestRevenueAdWrapper = adWrappers.firstOrNull { adWrapper -> adWrapper.status == AdStatus.Ready }
        if (highestRevenueAdWrapper != null) {
            highestRevenueAdWrapper.showAd(
                activity = activity,
                onAdClosed = onAdClosed,
                onNextAction = onNextAction,
                onInterstitialShow = {
                    onInterstitialShow()
                    // Block further interstitials until the cooldown has passed
                    cooldownState.value = true
                    coroutineScope.launch {
                        // Example: cooldown = 60000 keeps onCooldown true for 60 s after the show;
                        // shows asked for in that time go straight to onNextAction.
                        delay(cooldown)
                        cooldownState.value = false
                    }
                },
                onAdFailedToShow = {
                    onAdFailedToShow(it)
                },
                onAdImpression = {
                    onAdImpression(highestRevenueAdWrapper.adUnit.id)
                    // Reload after an impression unless the caller decided otherwise
                    if (reload ?: defaultReload) {
                        // A null reload falls back to defaultReload; loadAds skips if the group is
                        // still loading or ready.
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
        private const val TAG = "InterstitialAdGroup"
    }
}
