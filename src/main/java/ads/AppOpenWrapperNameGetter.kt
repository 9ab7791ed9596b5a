/*
 * Stateless function object that maps an app open wrapper to its name, for use wherever an
 * (AppOpenAdWrapper) -> String is expected.
 */
package ads

import com.fenvano.monetization.adwrapper.AppOpenAdWrapper

object AppOpenWrapperNameGetter : (AppOpenAdWrapper) -> String {
    override fun invoke(appOpenAdWrapper: AppOpenAdWrapper): String {
        return appOpenAdWrapper.name
    }
}
