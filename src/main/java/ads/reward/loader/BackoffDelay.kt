/*
 * Suspends for 2^n seconds, where n is the number of retries already used, read from a shared
 * counter.
 */
package ads.reward.loader

import java.util.concurrent.TimeUnit
import kotlin.jvm.internal.Ref
import kotlin.math.pow
import kotlinx.coroutines.delay

// Waits 2^attempt seconds before the next retry
class BackoffDelay(
    private val maxRetries: Int,
    private val retriesLeft: Ref.IntRef
) {

    suspend operator fun invoke() {
        // With maxRetries 3 and retriesLeft 1, attempt is 2 and the wait is 4 s.
        val attempt = (maxRetries - retriesLeft.element).coerceAtMost(maxRetries)
        val backoff = 2.0.pow(attempt.toDouble()).toLong()
        val delayMs = TimeUnit.SECONDS.toMillis(backoff)
        delay(delayMs)
    }
}
