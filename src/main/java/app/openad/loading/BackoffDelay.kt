package app.openad.loading

import java.util.concurrent.TimeUnit
import kotlin.math.pow
import kotlinx.coroutines.delay

// Exponential backoff: waits 2^n seconds, where n grows with each used retry.
suspend fun backoffDelay(attempt: Int, retriesLeft: Int) {
    // Example: attempt 3, retriesLeft 2 gives 2^1 = 2000 ms; retriesLeft 0 gives 8000 ms.
    val delayTime = TimeUnit.SECONDS.toMillis(2.0.pow(minOf(attempt, attempt - retriesLeft)).toLong())
    delay(delayTime)
}
