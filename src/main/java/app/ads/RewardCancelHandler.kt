/*
 * Logs a cancelled rewarded-ad load, handing the cause to Log.e so its stack trace is included.
 */
package app.ads

import android.util.Log

import com.fenvano.monetization.adunit.RewardAdUnit

internal class RewardCancelHandler(private val adUnit: RewardAdUnit) : (Throwable?) -> Unit {
    override fun invoke(cause: Throwable?) {
        Log.e("RewardAdUnit", "loadAds: ${adUnit.name} canceled: ", cause)
    }
}
