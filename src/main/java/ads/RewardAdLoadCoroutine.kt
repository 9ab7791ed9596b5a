/*
 * Loads one reward wrapper in a coroutine, ignoring what loadAd returns.
 */
package ads

import android.content.Context
import com.fenvano.monetization.adwrapper.RewardAdWrapper

suspend fun loadRewardAd(
    wrapper: RewardAdWrapper,
    context: Context
) {
    wrapper.loadAd(context)
}
