/*
 * Checks for an internet connection and writes the result into a shared BooleanRef that the caller
 * reads afterwards.
 */
package app.ads.splash

import com.fenvano.ads.utils.NetworkUtils

import kotlin.jvm.internal.Ref

class InternetCheckLambda(
    private val connected: Ref.BooleanRef
) {
    suspend operator fun invoke() {
        connected.element = NetworkUtils.hasInternetConnection()
    }

}
