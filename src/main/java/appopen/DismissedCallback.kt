package appopen

import com.fenvano.monetization.AppOpenResumeManager

/** Forwards the dismissal to the registered full screen content callback. */
internal object DismissedCallback : () -> Unit {

    override fun invoke() {
        // Does nothing when no full screen callback is registered.
        AppOpenResumeManager.fullScreenCallback?.onAdDismissedFullScreenContent()
    }
}
