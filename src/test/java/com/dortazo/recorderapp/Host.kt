package com.dortazo.recorderapp

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import connectivity.ConnectivityCheck
import java.net.InetAddress
import java.net.ServerSocket
import java.time.Duration
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

/** The Android host's part under Robolectric: run the main looper, and start the activities the app starts. */
object Host {
    val app: Application get() = ApplicationProvider.getApplicationContext()

    /** Stands for the public DNS server that the connectivity check reaches. */
    private val network by lazy { ServerSocket(0, 50, InetAddress.getLoopbackAddress()) }

    /**
     * The host's start: the connectivity check reaches a listener here instead of the public DNS
     * server. Robolectric binds Firebase's session service with a null binder, so the sessions SDK
     * throws on its own threads, which Android would never see; such a throw is printed here,
     * where Crashlytics' handler, finding no handler of the host's behind it, would end the JVM.
     */
    fun prepare() {
        Thread.setDefaultUncaughtExceptionHandler { thread, e -> System.err.println("uncaught on $thread: $e") }
        ConnectivityCheck.host = network.inetAddress.hostAddress!!
        ConnectivityCheck.port = network.localPort
    }

    /** Runs the main looper, its clock [stepMs] on each round, until [done] or [maxMs] of real time. */
    fun runUntil(maxMs: Long = 30_000, stepMs: Long = 100, done: () -> Boolean): Boolean {
        val end = System.currentTimeMillis() + maxMs
        while (!done()) {
            if (System.currentTimeMillis() > end) return false
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(stepMs))
            Thread.sleep(5)
        }
        return true
    }

    fun start(intent: Intent): ActivityController<Activity> {
        @Suppress("UNCHECKED_CAST")
        val type = Class.forName(intent.component!!.className) as Class<Activity>
        return Robolectric.buildActivity(type, intent).setup()
    }

    /** The activity the app starts next, started as the system would, the one before stopped (destroyed if finishing). */
    fun next(current: ActivityController<Activity>?, maxMs: Long = 30_000): ActivityController<Activity>? {
        if (!runUntil(maxMs) { shadowOf(app).peekNextStartedActivity() != null }) return null
        val intent = shadowOf(app).nextStartedActivity
        current?.let { if (it.get().isFinishing) it.pause().stop().destroy() else it.pause().stop() }
        return start(intent)
    }
}
