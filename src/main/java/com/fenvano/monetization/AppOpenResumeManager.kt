package com.fenvano.monetization

import android.app.Activity
import appopen.ClickedCallback
import appopen.DismissedCallback
import appopen.FailedToShowCallback
import appopen.ImpressionCallback
import appopen.NoOpCallback
import appopen.ShownCallback
import com.fenvano.monetization.adgroup.AppOpenAdGroup
import com.google.android.gms.ads.FullScreenContentCallback

/**
 * Shows the app-open group's ad when the app comes back, passing its events on to
 * fullScreenCallback.
 */
object AppOpenResumeManager {
    private var appOpenAdGroup: AppOpenAdGroup? = null
    private var disabledOnce = false

    var fullScreenCallback: FullScreenContentCallback? = null

    fun disableAppOpenResumeOnce() {
        disabledOnce = true
    }

    fun showAds(activity: Activity) {
        // A one-shot skip, consumed by the next show.
        if (disabledOnce) {
            disabledOnce = false
            return
        }
        appOpenAdGroup?.showAds(
            activity, DismissedCallback, NoOpCallback, ShownCallback,
            FailedToShowCallback, ImpressionCallback, ClickedCallback
        )
    }
}
