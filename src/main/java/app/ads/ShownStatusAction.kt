/*
 * Runs the action, then sets the app-open unit's status flow to Shown.
 */
package app.ads

import com.fenvano.monetization.adunit.AppOpenAdUnit
import com.fenvano.monetization.enums.AdStatus

class ShownStatusAction(
    private val action: () -> Unit,
    private val unit: AppOpenAdUnit
) : () -> Unit {
    override fun invoke() {
        action()
        unit._statusFlow.value = AdStatus.Shown
    }
}
