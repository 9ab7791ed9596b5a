/*
 * Function object that passes the reward unit's id to the callback when invoked.
 */
package app.ads

import com.fenvano.monetization.adunit.RewardAdUnit

class RewardUnitIdCallback(
    private val unit: RewardAdUnit,
    private val callback: (String) -> Unit
) : () -> Unit {
    override fun invoke() {
        callback(unit.id)
    }
}
