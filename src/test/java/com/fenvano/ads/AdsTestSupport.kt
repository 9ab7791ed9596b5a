package com.fenvano.ads

import android.os.Looper
import androidx.activity.ComponentActivity
import com.fenvano.ads.base.AdCallback
import com.google.android.gms.ads.AdError
import java.time.Duration
import java.util.concurrent.CopyOnWriteArrayList
import org.robolectric.Shadows.shadowOf

/** A screen the ads are shown over. */
class AdsTestActivity : ComponentActivity()

/** Records what an ad callback hears, e.g. "shown:unit-b", "failed:", "next". */
class Events : AdCallback() {
    val list: MutableList<String> = CopyOnWriteArrayList()
    override fun adShown(adUnitId: String) { list += "shown:$adUnitId" }
    override fun adClosed(adUnitId: String) { list += "closed:$adUnitId" }
    override fun adFailed(adUnitId: String, error: AdError) { list += "failed:$adUnitId" }
    override fun adFailToShow(adUnitId: String, error: AdError) { list += "failToShow:$adUnitId" }
    override fun adImpression(adUnitId: String) { list += "impression:$adUnitId" }
    override fun adTemporaryFailed(alias: String, error: AdError) { list += "temporaryFailed:$alias" }
    override fun nextAction() { list += "next" }
}

/**
 * Runs the main looper (advancing its clock by [stepMs] each round, 0 to leave it) while the loads
 * hop between the IO threads and the main thread, until [done].
 */
fun idleUntil(stepMs: Long = 50, done: () -> Boolean) {
    val end = System.currentTimeMillis() + 10_000
    while (!done()) {
        check(System.currentTimeMillis() < end) { "timed out" }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(stepMs))
        Thread.sleep(2)
    }
}

/** Lets work in flight settle when there is nothing to wait for. */
fun settle() {
    repeat(30) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        Thread.sleep(5)
    }
}
