/*
 * When an interstitial is shown, this logs the event and runs the callback. It then starts the
 * group's cooldown: cooldownState becomes true, and a coroutine in the group's scope resets it
 * after cooldown.
 */
package ads

import android.util.Log
import com.fenvano.monetization.adgroup.InterstitialAdGroup
import com.fenvano.monetization.adwrapper.InterstitialAdWrapper
import kotlinx.coroutines.launch

/**
 * Callback for the ad showed event.
 */
class InterstitialShowedCallback(
    private val wrapper: InterstitialAdWrapper,
    private val callback: () -> Unit,
    private val group: InterstitialAdGroup,
) : () -> Unit {
    override fun invoke() {
        Log.d("InterstitialAdGroup", "showAds: ${wrapper.name} ${wrapper.adUnit.id} onInterstitialShow")
        callback()
        // A cooldown of 0 skips the whole step, leaving cooldownState as it was. For example,
        // 30000 keeps it true for 30 seconds.
        if (group.cooldown != 0L) {
            // The flag is set before launching, so it is already true while the reset coroutine
            // waits.
            group.cooldownState.value = true
            group.coroutineScope.launch {
                group.interstitialResetCoroutine()
            }
        }
    }


}
