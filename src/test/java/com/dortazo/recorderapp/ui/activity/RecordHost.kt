package com.dortazo.recorderapp.ui.activity

import android.Manifest
import android.app.Activity
import android.app.ActivityManager
import android.content.ComponentName
import android.content.Intent
import android.media.MediaRecorder
import com.dortazo.recorderapp.Host
import com.dortazo.recorderapp.services.RecordService
import com.dortazo.recorderapp.utils.FileUtils
import java.io.File
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.android.controller.ServiceController
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowMediaRecorder

/** The microphone behind Robolectric's MediaRecorder: the level it hears (null: the read fails), pausing, the file it opens. */
@Implements(MediaRecorder::class)
class Microphone : ShadowMediaRecorder() {
    @Volatile var paused = false

    init { recorders += this }

    @Implementation
    override fun prepare() {
        super.prepare()
        File(outputPath).createNewFile()
    }

    @Implementation
    protected fun pause() { paused = true }

    @Implementation
    protected fun resume() { paused = false }

    /** Stopping takes a moment, as a device finishes writing the file. */
    @Implementation
    override fun stop() {
        Thread.sleep(200)
        super.stop()
    }

    @Implementation
    protected fun getMaxAmplitude(): Int = level ?: throw IllegalStateException("no level")

    companion object {
        @Volatile var level: Int? = 0
        val recorders: MutableList<Microphone> = java.util.Collections.synchronizedList(ArrayList())
    }
}

/** The system's part around the recording screen: permissions, the media store, and RecordService's life. */
object RecordHost {
    var service: ServiceController<RecordService>? = null
    val screens = ArrayList<ActivityController<Activity>>()

    fun prepare(vararg granted: String = arrayOf(Manifest.permission.RECORD_AUDIO)) {
        Host.prepare()
        // Frames come as the clock moves (the tip's pulse would otherwise run without end)
        ShadowChoreographer.setPaused(true)
        Microphone.level = 0
        Microphone.recorders.clear()
        service = null
        running(false)
        screens.clear()
        shadowOf(Host.app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS, *granted)
        MediaStoreHost.install()
        FileUtils.rootFolder(Host.app).mkdirs()
    }

    /** Home, then its Record entry through the interstitial gate: the recording screen. */
    fun openRecorder(): MainActivity {
        val home = Host.start(Intent(Host.app, HomeActivity::class.java))
        (home.get() as HomeActivity).binding.btnRecord.performClick()
        return track(Host.next(home)!!) as MainActivity
    }

    fun track(screen: ActivityController<Activity>): Activity {
        screens += screen
        return screen.get()
    }

    /** Hands each start of RecordService on (creating it first) and destroys it once stopped. */
    fun services() {
        val app = shadowOf(Host.app)
        while (true) {
            val intent = app.nextStartedService ?: break
            if (intent.component?.className != RecordService::class.java.name) continue
            val s = service ?: Robolectric.buildService(RecordService::class.java, intent).create().also { service = it; running(true) }
            s.withIntent(intent).startCommand(0, 1)
        }
        val s = service ?: return
        if (app.nextStoppedService != null || shadowOf(s.get()).isStoppedBySelf) {
            s.destroy()
            service = null
            running(false)
        }
    }

    private fun running(on: Boolean) = shadowOf(Host.app.getSystemService(ActivityManager::class.java)).setServices(
        if (on) listOf(ActivityManager.RunningServiceInfo().apply { service = ComponentName(Host.app, RecordService::class.java) }) else emptyList()
    )

    fun waitFor(maxMs: Long = 10_000, done: () -> Boolean) = Host.runUntil(maxMs) { services(); done() }

    fun close() {
        screens.filter { !it.get().isDestroyed }.forEach { it.pause().stop().destroy() }
        service?.destroy()
        service = null
        running(false)
        Host.runUntil(1_000) { Microphone.recorders.all { it.state == ShadowMediaRecorder.STATE_RELEASED } }
    }
}
