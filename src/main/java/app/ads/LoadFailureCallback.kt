/*
 * Handles an ad error by passing it to onError, then calling onDismiss and onComplete, in that
 * order.
 */
package app.ads

import com.google.android.gms.ads.AdError

internal class LoadFailureCallback(
    private val onError: (AdError) -> Unit,
    private val onDismiss: () -> Unit,
    private val onComplete: () -> Unit
) : (AdError) -> Unit {
    override fun invoke(adError: AdError) {
        onError.invoke(adError)
        onDismiss.invoke()
        onComplete.invoke()
    }
}
