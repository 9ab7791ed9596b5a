/*
 * Suspends for the group's cooldown in milliseconds, then sets cooldownState back to false.
 */
package ads

import com.fenvano.monetization.adgroup.InterstitialAdGroup
import kotlinx.coroutines.delay

suspend fun InterstitialAdGroup.interstitialResetCoroutine() {
    delay(cooldown)
    cooldownState.value = false
}
