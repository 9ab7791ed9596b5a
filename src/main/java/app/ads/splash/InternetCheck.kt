/*
 * Writes the connectivity result into the shared boolean holder that the caller reads afterward.
 */
package app.ads.splash

import com.fenvano.ads.utils.NetworkUtils
import kotlin.jvm.internal.Ref

class InternetCheck(private val result: Ref.BooleanRef) {
    suspend fun check() {
        result.element = NetworkUtils.hasInternetConnection()
    }
}
