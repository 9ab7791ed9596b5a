package com.dortazo.recorderapp.ui.activity

import android.app.Activity
import android.app.PendingIntent
import android.content.ContentProvider
import android.content.ContentUris
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.content.pm.ProviderInfo
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.media.MediaFormat
import android.media.MediaMetadataRetriever
import android.media.MediaScannerConnection
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.provider.MediaStore
import androidx.core.content.FileProvider
import androidx.room.ExperimentalRoomApi
import androidx.room.MultiInstanceInvalidationService
import com.dortazo.recorderapp.Host
import java.io.File
import java.nio.ByteBuffer
import java.nio.ByteOrder
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowContentResolver
import org.robolectric.shadows.ShadowEnvironment
import org.robolectric.shadows.ShadowMediaExtractor
import org.robolectric.shadows.ShadowMediaMetadataRetriever
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource

/**
 * The host's media store, as far as the recordings screens use it: Android's media provider (the
 * "media" authority) over the audio files of the Music folder, each row made when the file appears
 * and dropped when it goes, its duration 0 until someone writes it, as for a file not scanned yet.
 * Changing a row's display name renames its file, as the provider does from Android 11 on; a
 * delete request waits for the user, [confirmDelete].
 */
class MediaStoreHost : ContentProvider() {
    val db = SQLiteDatabase.create(null).apply {
        execSQL("CREATE TABLE audio (_id INTEGER PRIMARY KEY, _data TEXT UNIQUE, _display_name TEXT, " +
            "duration INTEGER DEFAULT 0, _size INTEGER, date_added INTEGER)")
    }
    private val deleteRequest = ArrayList<Uri>()

    override fun onCreate() = true

    @Synchronized
    private fun sync() {
        db.query("audio", arrayOf("_data"), null, null, null, null, null).use {
            while (it.moveToNext()) if (!File(it.getString(0)).exists()) db.delete("audio", "_data = ?", arrayOf(it.getString(0)))
        }
        music.listFiles()?.sortedBy { it.lastModified() }?.forEach {
            db.insertWithOnConflict("audio", null, ContentValues().apply {
                put("_data", it.path); put("_display_name", it.name); put("_size", it.length())
                put("date_added", it.lastModified() / 1000)
            }, SQLiteDatabase.CONFLICT_IGNORE)
        }
    }

    fun uriOf(path: String): Uri? {
        sync()
        return db.query("audio", arrayOf("_id"), "_data = ?", arrayOf(path), null, null, null).use {
            if (it.moveToFirst()) ContentUris.withAppendedId(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, it.getLong(0)) else null
        }
    }

    private fun where(uri: Uri, selection: String?): String? {
        val id = uri.lastPathSegment?.toLongOrNull() ?: return selection
        return "_id = $id" + (selection?.let { " AND ($it)" } ?: "")
    }

    override fun query(uri: Uri, projection: Array<String>?, selection: String?, args: Array<String>?, sort: String?): Cursor {
        sync()
        return db.query("audio", projection, where(uri, selection), args, null, null, sort)
    }

    override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<String>?): Int {
        sync()
        values?.getAsString("_display_name")?.let { name ->
            db.query("audio", arrayOf("_data"), where(uri, selection), args, null, null, null).use {
                if (it.moveToFirst()) {
                    val to = File(File(it.getString(0)).parentFile, name)
                    File(it.getString(0)).renameTo(to)
                    values.put("_data", to.path)
                }
            }
        }
        return db.update("audio", values, where(uri, selection), args)
    }

    override fun delete(uri: Uri, selection: String?, args: Array<String>?): Int {
        sync()
        db.query("audio", arrayOf("_data"), where(uri, selection), args, null, null, null).use {
            while (it.moveToNext()) File(it.getString(0)).delete()
        }
        return db.delete("audio", where(uri, selection), args)
    }

    override fun call(method: String, arg: String?, extras: Bundle?): Bundle? {
        if (method != "create_delete_request") return null
        val clip = extras!!.getParcelable<android.content.ClipData>("clip_data")!!
        for (i in 0 until clip.itemCount) deleteRequest += clip.getItemAt(i).uri
        val consent = PendingIntent.getActivity(context, 0, Intent("host.DELETE_CONSENT"), PendingIntent.FLAG_IMMUTABLE)
        return Bundle().apply { putParcelable("result", consent) }
    }

    /** The user allows the delete request the app made: the files go, and the app hears RESULT_OK. */
    fun confirmDelete(activity: Activity): List<Uri> {
        val uris = deleteRequest.toList()
        uris.forEach { delete(it, null, null) }
        deleteRequest.clear()
        val request = shadowOf(activity).lastIntentSenderRequest
        shadowOf(activity).callOnActivityResult(request.requestCode, Activity.RESULT_OK, null)
        return uris
    }

    override fun insert(uri: Uri, values: ContentValues?): Uri? = null
    override fun getType(uri: Uri): String? = null

    companion object {
        val music: File get() = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MUSIC)
        lateinit var current: MediaStoreHost

        /**
         * Installs the media store over an empty Music folder, and lets the app's database bind
         * Room's invalidation service as Android would: Robolectric's default answer to a bind has
         * no component name.
         */
        @OptIn(ExperimentalRoomApi::class)
        fun install(): MediaStoreHost {
            val room = Intent(Host.app, MultiInstanceInvalidationService::class.java)
            val binder = Robolectric.setupService(MultiInstanceInvalidationService::class.java).onBind(room)
            shadowOf(Host.app).setComponentNameAndServiceForBindServiceForIntent(room, room.component, binder)
            // the Music folder under the external storage, as on a device; FileProvider keeps the
            // roots it found in a static map, so it finds this test's storage afresh
            ShadowEnvironment.setExternalStoragePublicDirectory(Environment.getExternalStorageDirectory().toPath())
            FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.let { (it.get(null) as HashMap<*, *>).clear() }
            music.deleteRecursively()
            if (::current.isInitialized) current.db.close()
            current = MediaStoreHost()
            current.attachInfo(Host.app, ProviderInfo().apply { authority = MediaStore.AUTHORITY })
            ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, current)
            return current
        }

        const val RATE = 8000

        /**
         * A recording of [seconds] in the Music folder, made [minutesAgo]: a 16-bit mono tone at
         * [RATE] Hz, steady or [rising] from silence, and what the player, the extractor and the
         * metadata reader tell of it.
         */
        fun record(name: String, seconds: Int, minutesAgo: Int = 0, rising: Boolean = false): File {
            val pcm = ByteBuffer.allocate(seconds * RATE * 2).order(ByteOrder.LITTLE_ENDIAN)
            while (pcm.hasRemaining()) {
                val level = if (rising) 16000L * pcm.position() / pcm.capacity() else 8000L
                pcm.putShort((if (pcm.position() % 40 < 20) level else -level).toInt().toShort())
            }
            val file = File(music.apply { mkdirs() }, name)
            file.writeBytes(pcm.array())
            file.setLastModified(System.currentTimeMillis() - minutesAgo * 60_000L)
            val ms = seconds * 1000
            ShadowMediaMetadataRetriever.addMetadata(file.path, MediaMetadataRetriever.METADATA_KEY_DURATION, "$ms")
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(file.path), ShadowMediaPlayer.MediaInfo(ms, 0))
            val format = MediaFormat.createAudioFormat("audio/mp4a-latm", RATE, 1).apply {
                setLong(MediaFormat.KEY_DURATION, ms * 1000L)
                setInteger(MediaFormat.KEY_BIT_RATE, 128000)
            }
            ShadowMediaExtractor.addTrack(DataSource.toDataSource(file.path), format, pcm.array())
            ShadowMediaExtractor.addTrack(DataSource.toDataSource(Uri.fromFile(file).toString()), format, pcm.array())
            return file
        }
    }
}

/** The host's media scanner: indexes the paths and answers with each one's row, off the caller's thread. */
@Implements(MediaScannerConnection::class)
class MediaScannerHost {
    companion object {
        @JvmStatic
        @Implementation
        fun scanFile(context: Context, paths: Array<String>?, mimeTypes: Array<String>?,
                     callback: MediaScannerConnection.OnScanCompletedListener?) {
            Thread { paths?.forEach { callback?.onScanCompleted(it, MediaStoreHost.current.uriOf(it)) } }.start()
        }
    }
}
