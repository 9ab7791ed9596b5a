package appopen

import com.fenvano.monetization.AppOpenResumeManager
import com.google.android.gms.ads.AdError

/** Forwards a show failure to the registered full screen content callback. */
internal object FailedToShowCallback : (AdError?) -> Unit {

    override fun invoke(error: AdError?) {
        // A null error is dropped, and nothing happens without a registered callback.
        error?.let { e -> AppOpenResumeManager.fullScreenCallback?.onAdFailedToShowFullScreenContent(e) }
    }
}
