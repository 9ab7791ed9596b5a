package ads

import android.content.Context
import com.fenvano.monetization.adgroup.RewardAdGroup

// Stops at the first wrapper that loads successfully.
suspend fun loadRewardAdsInOrder(group: RewardAdGroup, context: Context) {
    for (wrapper in group.adWrappers) {
        // List order sets priority, so later wrappers load only after earlier ones fail.
        if(wrapper.loadAd(context)) break
    }
}
