package appopen

import android.app.Activity
import android.util.Log
import com.fenvano.monetization.AppOpenResumeManager
import kotlinx.coroutines.delay

/** Shows the app open ad for [activity] after a short delay. */
internal class AppOpenShowDelay(private val activity: Activity) {

    suspend fun run() {
        // Waits 200 ms. Cancelling the caller during the wait skips the show.
        delay(200L)
        Log.e("4 AppOpenManager", "Showwwwwwwwwwwwwww")
        AppOpenResumeManager.showAds(activity)
    }
}
