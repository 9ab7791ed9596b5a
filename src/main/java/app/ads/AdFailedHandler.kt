/*
 * Error hook: passes the error to onError, then runs onComplete, in that order.
 */
package app.ads

import com.google.android.gms.ads.AdError

class AdFailedHandler(
    private val onError: (AdError) -> Unit,
    private val onComplete: () -> Unit
) : (AdError) -> Unit {
    override fun invoke(error: AdError) {
        onError(error)
        onComplete()
    }
}
