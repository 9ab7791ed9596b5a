package com.dortazo.recorderapp.ui.activity

import com.dortazo.recorderapp.ads.AdProvider
import kotlinx.coroutines.flow.collectLatest

internal suspend fun MyRecordingActivity.collectNativeOthersStatus() {
    // collectLatest cancels the handler still running for an older ad status when a newer one
    // arrives.
    AdProvider.nativeOthersAdPool.statusFlow.collectLatest(setupAdsStatusCollector())
}
