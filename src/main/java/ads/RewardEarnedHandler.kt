/*
 * Function object that forwards each earned RewardItem unchanged to the wrapped callback.
 */
package ads

import com.google.android.gms.ads.rewarded.RewardItem

class RewardEarnedHandler(
    private val callback: (RewardItem) -> Unit
) : (RewardItem) -> Unit {
    override fun invoke(item: RewardItem) {
        callback(item)
    }
}
