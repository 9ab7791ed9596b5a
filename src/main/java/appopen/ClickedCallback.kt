package appopen

import com.fenvano.monetization.AppOpenResumeManager

/** Forwards a click to the registered full screen content callback. */
internal object ClickedCallback : (String) -> Unit {

    override fun invoke(network: String) {
        // The network argument is ignored. Does nothing without a registered callback.
        AppOpenResumeManager.fullScreenCallback?.onAdClicked()
    }
}
