/*
 * Holds a group of ad units of one kind and merges their individual statuses into one pool status.
 * Subclasses supply getAd and loadAds, while reloadAd and release act on the whole group. The
 * status getter computes a snapshot from adList. statusFlow instead follows the list held in
 * _statusAdListFlow, combining each unit's adStatus flow and restarting the combination whenever
 * that list is replaced.
 */
package com.fenvano.ads.base

import android.content.Context
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.transformLatest

abstract class AdPool<A, T : AdUnit<A>>(
    var adList: Array<T>,
    var enabled: Boolean,
    private val defaultReload: Boolean = false,
    var coroutineScope: CoroutineScope
) {

    /**
     * General methods
     */

    open fun release() {
        // Every unit is released before the collector call; System.gc only requests a collection.
        adList.forEach {
            it.release()
        }
        System.gc()
    }

    /**
     * Ad methods
     */

    val _statusAdListFlow = MutableStateFlow(adList.toList())

    /**
     * A null reload falls back to defaultReload, so reloadAd(context) loads only when the pool was
     * built with defaultReload true.
     */
    open fun reloadAd(context: Context, reload: Boolean? = null) {
        if (reload ?: defaultReload) {
            loadAds(context)
        }
    }

    fun config(enable: Boolean) {
        this.enabled = enable
    }

    abstract fun getAd(
        context: Context,
        loadIfNotExist: Boolean,
        adLoadCallback: AdCallback? = null
    ): T?

    abstract fun loadAds(
        context: Context,
        timeout: Long = 30_000,
        retries: Int = 3,
        adLoadCallback: AdCallback? = null
    )

    /**
     * Recomputed on every read from the units' current values. It throws on an empty adList,
     * because the fold reads the first element.
     */
    val status: AdStatus
        get() = adList
            .map { it.adStatus.value }
            .getCombinedAdStatus()

    /**
     * transformLatest cancels the previous combination when a new list arrives, so only the newest
     * list's units drive the result. Both stateIn calls are seeded with the snapshot status and
     * keep their upstream running for 5 seconds after the last subscriber leaves.
     */
    val statusFlow: StateFlow<AdStatus> = _statusAdListFlow.transformLatest { list ->
        // Merge all the individual flows into a single flow of combined status
        val combinedFlow = combine(list.map { it.adStatus }) { statuses ->
            statuses.toList().getCombinedAdStatus()
        }.stateIn(coroutineScope, SharingStarted.WhileSubscribed(5000), status)
        emitAll(combinedFlow)
    }.stateIn(coroutineScope, SharingStarted.WhileSubscribed(5000), status)


    /**
     * Both checks read the snapshot getter, not statusFlow, so they reflect the units at the
     * moment of the call.
     */
    val isAdReady: Boolean
        get() = status == AdStatus.Ready

    val isAdLoading: Boolean
        get() = status == AdStatus.Loading


    companion object {

        // Folds the statuses in order; a Loading or Ready match ends the scan at once.
        private fun List<AdStatus>.getCombinedAdStatus(): AdStatus {
            // Starting from the first status means a list that opens with Loading or Ready returns
            // at index 0. Otherwise Shown outranks Failure, which outranks None, and pairs not
            // listed leave result unchanged. For example, [Failure, None, Shown] steps through
            // Failure, Failure, Shown, while [None, Ready, Loading] returns Ready at index 1.
            var result = this[0]
            for (i in indices) {
                when (result to this[i]) {
                    AdStatus.None to AdStatus.None -> result = AdStatus.None

                    AdStatus.None to AdStatus.Failure,
                    AdStatus.Failure to AdStatus.Failure -> result = AdStatus.Failure

                    AdStatus.None to AdStatus.Loading,
                    AdStatus.Failure to AdStatus.Loading,
                    AdStatus.Shown to AdStatus.Loading,
                    AdStatus.Loading to AdStatus.Loading
                        -> return AdStatus.Loading

                    AdStatus.None to AdStatus.Ready,
                    AdStatus.Failure to AdStatus.Ready,
                    AdStatus.Shown to AdStatus.Ready,
                    AdStatus.Ready to AdStatus.Ready
                        -> return AdStatus.Ready

                    AdStatus.None to AdStatus.Shown,
                    AdStatus.Failure to AdStatus.Shown,
                    AdStatus.Shown to AdStatus.Shown
                        -> result = AdStatus.Shown
                }
            }
            // Reached only when no unit is Loading or Ready.
            return result
        }
    }


}
