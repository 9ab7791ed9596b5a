package com.dortazo.recorderapp.ui.activity

import android.Manifest
import android.app.Activity
import android.app.ActivityManager
import android.content.ComponentName
import android.content.ContentProvider
import android.content.ContentUris
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.media.MediaRecorder
import android.media.MediaScannerConnection
import android.net.Uri
import android.provider.MediaStore
import androidx.room.ExperimentalRoomApi
import androidx.room.MultiInstanceInvalidationService
import com.dortazo.recorderapp.Host
import com.dortazo.recorderapp.services.RecordService
import com.dortazo.recorderapp.utils.FileUtils
import java.io.File
import kotlin.concurrent.thread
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

/** The device's media store of audio files, as the media scanner fills it; a new name moves the file, as from Android R. */
class MediaStoreHost : ContentProvider() {
    private val db = SQLiteDatabase.create(null).apply {
        execSQL("CREATE TABLE audio (_id INTEGER PRIMARY KEY, _data TEXT, _display_name TEXT, duration INTEGER, _size INTEGER, date_added INTEGER)")
    }

    override fun onCreate() = true

    private fun where(uri: Uri, selection: String?) =
        if (uri.lastPathSegment!!.all(Char::isDigit)) "_id = ${uri.lastPathSegment}" else selection

    override fun query(uri: Uri, projection: Array<String>?, selection: String?, args: Array<String>?, sort: String?): Cursor =
        db.query("audio", projection, where(uri, selection), args, null, null, sort)

    @Synchronized
    override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<String>?): Int {
        val name = values!!.getAsString(MediaStore.MediaColumns.DISPLAY_NAME)
        if (name != null) query(uri, arrayOf("_data"), selection, args, null).use {
            while (it.moveToNext()) {
                val file = File(it.getString(0))
                values.put("_data", File(file.parent, name).path.also { to -> file.renameTo(File(to)) })
            }
        }
        return db.update("audio", values, where(uri, selection), args)
    }

    /** The scanner's part: the file's row (made when new; dropped, and null, when the file is gone). */
    @Synchronized
    fun scan(path: String): Uri? {
        val id = db.rawQuery("SELECT _id FROM audio WHERE _data = ?", arrayOf(path)).use { if (it.moveToFirst()) it.getLong(0) else null }
        if (!File(path).exists()) {
            db.delete("audio", "_data = ?", arrayOf(path))
            return null
        }
        return ContentUris.withAppendedId(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, id ?: db.insert("audio", null, ContentValues().apply {
            put("_data", path)
            put("_display_name", File(path).name)
            put("duration", 1000)
            put("_size", File(path).length())
            put("date_added", System.currentTimeMillis() / 1000)
        }))
    }

    override fun insert(uri: Uri, values: ContentValues?): Uri? = null
    override fun delete(uri: Uri, selection: String?, args: Array<String>?) = 0
    override fun getType(uri: Uri): String? = null

    companion object {
        lateinit var current: MediaStoreHost
    }
}

/** The media scanner: scans on its own thread and answers there, as through a binder. */
@Implements(MediaScannerConnection::class)
class Scanner {
    companion object {
        @JvmStatic
        @Implementation
        fun scanFile(context: Context, paths: Array<String>, mimeTypes: Array<String>?, callback: MediaScannerConnection.OnScanCompletedListener?) {
            thread { for (path in paths) MediaStoreHost.current.scan(path).let { callback?.onScanCompleted(path, it) } }
        }
    }
}

/** The system's part around the recording screen: permissions, the media store, Room's service, and RecordService's life. */
object RecordHost {
    var service: ServiceController<RecordService>? = null
    val screens = ArrayList<ActivityController<Activity>>()

    @OptIn(ExperimentalRoomApi::class)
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
        val room = Intent(Host.app, MultiInstanceInvalidationService::class.java)
        val binder = Robolectric.buildService(MultiInstanceInvalidationService::class.java).create().get().onBind(room)
        shadowOf(Host.app).setComponentNameAndServiceForBindServiceForIntent(room, room.component, binder)
        MediaStoreHost.current = Robolectric.setupContentProvider(MediaStoreHost::class.java, "media")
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
