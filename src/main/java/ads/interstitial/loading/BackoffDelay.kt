package ads.interstitial.loading

import java.util.concurrent.TimeUnit
import kotlin.jvm.internal.Ref
import kotlin.math.min
import kotlin.math.pow

// Waits 2^(attempts already made) seconds, capped at 2^maxRetries seconds.
internal suspend fun backoffDelay(maxRetries: Int, countdown: Ref.IntRef) {
    // Example: maxRetries 3, countdown 1 gives 2^2 = 4 s; countdown 0 gives 8 s.
    val backoff =
        TimeUnit.SECONDS.toMillis(2.0.pow(min(maxRetries, maxRetries - countdown.element)).toLong())
    kotlinx.coroutines.delay(backoff)
}
