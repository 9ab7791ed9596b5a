/*
 * Writes the result of NetworkUtils' internet-connection check into the shared boolean reference,
 * which the caller reads after start returns.
 */
package app.ads.splash

import com.fenvano.ads.utils.NetworkUtils
import kotlin.jvm.internal.Ref

class InternetConnectionCheck(
    private val connectedRef: Ref.BooleanRef,
) {
    suspend fun start() {
        connectedRef.element = NetworkUtils.hasInternetConnection()
    }
}
