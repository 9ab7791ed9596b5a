/*
 * Runs the waterfall status collection only while the owner is at least RESUMED. repeatOnLifecycle
 * starts a fresh collector on every resume and cancels it on leaving that state. start stays
 * suspended until the owner is destroyed.
 */
package app.ads.splash

import android.app.Activity
import android.content.Context
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import com.fenvano.ads.base.AdCallback

class WaterfallStatusLifecycleCollector(
    private val owner: LifecycleOwner,
    private val activity: Activity,
    private val callback: AdCallback?,
    private val context: Context,
) {
    suspend fun start() {
        owner.repeatOnLifecycle(Lifecycle.State.RESUMED) {
            WaterfallStatusCollector(activity, callback, context).start()
        }
    }
}
