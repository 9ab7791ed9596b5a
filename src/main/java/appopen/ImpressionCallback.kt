package appopen

import com.fenvano.monetization.AppOpenResumeManager

/** Forwards an impression to the registered full screen content callback. */
internal object ImpressionCallback : (String) -> Unit {

    override fun invoke(type: String) {
        // The type argument is ignored. Does nothing without a registered callback.
        AppOpenResumeManager.fullScreenCallback?.onAdImpression()
    }
}
