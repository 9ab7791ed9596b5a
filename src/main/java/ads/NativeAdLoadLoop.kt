package ads

import android.content.Context
import com.fenvano.monetization.adgroup.NativeAdGroup

// Stops at the first wrapper that loads successfully.
suspend fun loadNativeAdsInOrder(group: NativeAdGroup, context: Context) {
    for (wrapper in group.adWrappers) {
        // Wrappers are tried in list order, and an empty list loads nothing.
        if (wrapper.loadAd(context)) break
    }
}
