/*
 * Reward shown hook: sets the unit's status flow to Shown before passing the unit id to the
 * callback.
 */
package app.ads

import com.fenvano.monetization.adunit.RewardAdUnit
import com.fenvano.monetization.enums.AdStatus

class RewardShownHandler(
    private val unit : RewardAdUnit,
    private val callback: (String) -> Unit
) : () -> Unit {
    override fun invoke() {
        unit._statusFlow.value = AdStatus.Shown
        callback(unit.id)
    }
}
