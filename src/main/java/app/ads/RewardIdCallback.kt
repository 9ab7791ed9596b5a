/*
 * Passes the rewarded unit's id to the callback, then disables app-open resume once, in that
 * order.
 */
package app.ads

import com.fenvano.monetization.AppOpenResumeManager
import com.fenvano.monetization.adunit.RewardAdUnit

internal class RewardIdCallback(
    private val adUnit: RewardAdUnit,
    private val callback: (String) -> Unit
) : () -> Unit {
    override fun invoke() {
        callback.invoke(adUnit.id)
        AppOpenResumeManager.disableAppOpenResumeOnce()
    }
}
