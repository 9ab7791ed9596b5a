package appopen

import com.fenvano.monetization.AppOpenResumeManager

/** Forwards the shown event to the registered full screen content callback. */
internal object ShownCallback : () -> Unit {

    override fun invoke() {
        // Does nothing when no full screen callback is registered.
        AppOpenResumeManager.fullScreenCallback?.onAdShowedFullScreenContent()
    }
}
