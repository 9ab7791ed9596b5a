/*
 * Stateless function object that maps an interstitial wrapper to its name, for use wherever an
 * (InterstitialAdWrapper) -> String is expected.
 */
package ads

import com.fenvano.monetization.adwrapper.InterstitialAdWrapper

object InterstitialWrapperNameGetter : (InterstitialAdWrapper) -> String {
    override fun invoke(interstitialAdWrapper: InterstitialAdWrapper): String {
        return interstitialAdWrapper.name
    }
}
