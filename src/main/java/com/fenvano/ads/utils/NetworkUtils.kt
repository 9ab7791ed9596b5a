/*
 * Runs the connectivity check on the IO dispatcher, so suspending callers don't block their own
 * thread.
 */
package com.fenvano.ads.utils

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

object NetworkUtils {
    suspend fun hasInternetConnection(): Boolean {
        return withContext(Dispatchers.IO) {
            connectivity.ConnectivityCheck.check()
        }
    }
}
