package ads.nativeloader

import java.util.concurrent.TimeUnit
import kotlin.math.min
import kotlin.math.pow
import kotlinx.coroutines.delay

// Exponential backoff: waits 2^(attempt - retry) seconds, capped at 2^attempt.
internal suspend fun RetryBackoffDelay(attempt: Int, retry: Int) =
    delay(
        TimeUnit.SECONDS.toMillis(
            2.0.pow(min(attempt, attempt - retry)).toLong()
        )
    )
