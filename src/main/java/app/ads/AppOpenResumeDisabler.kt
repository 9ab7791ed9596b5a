/*
 * Runs the wrapped callback, then asks AppOpenResumeManager to skip app-open resume once.
 */
package app.ads

import com.fenvano.monetization.AppOpenResumeManager

internal class AppOpenResumeDisabler(private val callback: () -> Unit) : () -> Unit {
    override fun invoke() {
        callback.invoke()
        AppOpenResumeManager.disableAppOpenResumeOnce()
    }
}
