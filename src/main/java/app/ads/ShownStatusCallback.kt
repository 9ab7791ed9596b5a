/*
 * Runs the action, then marks the interstitial unit Shown; if the action throws, the status stays
 * unchanged.
 */
package app.ads

import com.fenvano.monetization.adunit.InterstitialAdUnit
import com.fenvano.monetization.enums.AdStatus

internal class ShownStatusCallback(
    private val action: () -> Unit,
    private val adUnit: InterstitialAdUnit
) : () -> Unit {
    override fun invoke() {
        action()
        adUnit._statusFlow.value = AdStatus.Shown
    }
}
