/*
 * Copies bundled assets into the app's external files directory, picks unused recording file
 * names, reads bitrate or sample rate from an audio file, renames recordings and updates
 * MediaStore rows. copyDataDir starts the recursive copy: copyAssets walks directories and hands
 * leaf assets to copyFile. The naming and rename helpers all resolve against rootFolder, the
 * public Music directory. Failures are caught and turned into a no-op, zero, empty path or false
 * rather than thrown.
 */
package com.dortazo.recorderapp.utils

import android.content.ContentValues
import android.content.Context
import android.media.MediaExtractor
import android.media.MediaFormat
import android.net.Uri
import android.os.Environment
import android.provider.MediaStore

import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.OutputStream

object FileUtils {
    /**
     * A path whose listing is empty is treated as a file and copied. Otherwise the matching
     * directory is created and each child path is visited recursively. Children are joined with a
     * slash, so child "b" of "a" becomes "a/b".
     */
    fun copyAssets(context: Context, path: String) {
        try {
            val assets: Array<String> = context.assets.list(path)!!
            if (assets.isEmpty()) {
                copyFile(context, path)
            } else {
                val fullPath: String = context.getExternalFilesDir(null)
                    .toString() + "/" + path
                val dir = File(fullPath)
                // The directory must exist before its children are copied, because copyFile opens
                // its output path without creating parent folders.
                dir.mkdirs()
                var i = 0
                while (i < assets.size) {
                    copyAssets(
                        context, (if (path == "") "" else "$path/") + assets[i]
                    )
                    i++
                }
            }
        } catch (ex: IOException) {
            // Assets that cannot be listed are skipped.
        }
    }

    fun copyDataDir(context: Context, dataDir: String): String {
        copyAssets(context, dataDir)
        // Returns the external files root, not the dataDir folder beneath it.
        return context.getExternalFilesDir(null)!!.absolutePath
    }

    fun copyFile(context: Context, filename: String) {
        try {
            // The output mirrors the asset path under external files and overwrites any existing
            // file. The use blocks close both streams even if the copy fails partway through.
            context.assets.open(filename).use { `is` ->
                val newFileName = context.getExternalFilesDir(null)
                    .toString() + "/" + filename
                val os: OutputStream = FileOutputStream(newFileName)
                os.use {
                    val mBuffer = ByteArray(1024)
                    var mLength = `is`.read(mBuffer)
                    // Copies in 1024-byte chunks until read returns -1 at end of stream.
                    while (mLength != -1) {
                        os.write(mBuffer, 0, mLength)
                        mLength = `is`.read(mBuffer)
                    }
                    os.flush()
                }
            }
        } catch (e: java.lang.Exception) {
            // A failed copy is ignored.
        }
    }

    /**
     * Counts up from index to the first name not already on disk. For example, name rec with index
     * 1, when rec_1.m4a and rec_2.m4a exist, gives rec_3.m4a. The file is only named, not created.
     */
    fun createFileWithM4A(context: Context, name: String, index: Int): File {
        var ind = index
        var file = File(
            rootFolder(context),
            "${name}_$ind.m4a"
        )
        while (file.exists()) {
            ind++
            file = File(
                rootFolder(context),
                "${name}_$ind.m4a"
            )
        }
        return file
    }

    /**
     * Uses the same probing with a .wav suffix. Suffixes are counted separately, so an existing
     * rec_1.m4a leaves rec_1.wav free.
     */
    fun createFileWithWAV(context: Context, name: String, index: Int): File {
        var ind = index
        var file = File(
            rootFolder(context),
            "${name}_$ind.wav"
        )
        while (file.exists()) {
            ind++
            file = File(rootFolder(context), "${name}_$ind.wav")
        }
        return file
    }

    fun getBitrateOrSamplingRate(path: String, isBitRate: Boolean): Float {
        val mediaExtractor = MediaExtractor()
        var birateKilo = 0f
        var smapleRateKilo = 0f
        try {
            mediaExtractor.setDataSource(path)
            // Only track 0 is read. If either key is missing, getInteger throws and the method
            // returns 0 for both values.
            val mediaFormat = mediaExtractor.getTrackFormat(0)
            // Divides by 1000f, so 128000 bit/s gives 128.0 and 44100 Hz gives 44.1.
            birateKilo = mediaFormat.getInteger(MediaFormat.KEY_BIT_RATE) / 1000f
            smapleRateKilo = mediaFormat.getInteger(MediaFormat.KEY_SAMPLE_RATE) / 1000f
        } catch (e: Exception) {
            e.printStackTrace()
            return 0f
        } finally {
            // finally runs before either return, so the extractor is released on both paths.
            mediaExtractor.release()
        }
        return if (isBitRate) birateKilo else smapleRateKilo
    }


    fun renameFile(
        newFileName: String,
        fileOldPath: String,
        context: Context,
        saveFileCallback: DialogUtils.SaveFileCallback
    ) {
        var newPath = newFileName
        // "song" and "song.m4a" both become song.m4a inside rootFolder, whatever folder the old
        // file was in.
        if (!newFileName.endsWith(".m4a")) {
            newPath = "$newFileName.m4a"
        }
        val oldFilePath = File(fileOldPath)
        val newFilePath = File(rootFolder(context), newPath)
        // On success the callback gets the new path. If the old file is missing or renameTo fails,
        // it gets an empty path instead, and the second argument is empty in both cases.
        if (oldFilePath.exists() && oldFilePath.renameTo(newFilePath)) {
            val filePath = newFilePath.path
            saveFileCallback.save(filePath, "")
            return
        }
        saveFileCallback.save("", "")
    }

    fun rootFolder(context: Context): File {
        // context is unused; every caller gets the same public Music directory.
        return Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MUSIC)
    }

    fun updateMediaDuration(context: Context, uri: Uri?, duration: Int, size: Long): Boolean {
        var rows = 0
        try {
            val values = ContentValues()
            values.put(MediaStore.Audio.AudioColumns.DURATION, duration)
            values.put(MediaStore.MediaColumns.SIZE, size)
            // rows holds the number of rows the resolver reports as changed.
            rows = context.contentResolver.update(uri!!, values, null, null)
        } catch (e: Throwable) {
            // Any failure, including a missing uri, counts as no update.
        }
        // Returns true only if at least one row changed.
        return rows > 0
    }
}
