/*
 * Runs the action first, then calls AppOpenResumeManager.disableAppOpenResumeOnce.
 */
package app.ads

import com.fenvano.monetization.AppOpenResumeManager

class AppOpenDisableResumeAction(
    private val action: () -> Unit
) : () -> Unit {
    override fun invoke() {
        action()
        AppOpenResumeManager.disableAppOpenResumeOnce()
    }
}
