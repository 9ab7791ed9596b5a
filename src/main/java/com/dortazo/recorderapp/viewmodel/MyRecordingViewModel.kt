/*
 * Loads recordings from two places and publishes them through LiveData: audio rows from the device
 * media store, read on the IO dispatcher, and records from the app database, reached through a
 * repository built once in init. Every result is delivered with postValue from a coroutine, so it
 * arrives after the call returns and must be observed, not read right away. mergerFileToDatabase
 * reconciles the two sources: it takes database rows and scanned files, whose element types match
 * allFileRecord and allMusic, and queues deletes and inserts. No write is awaited by the view
 * model itself.
 */
package com.dortazo.recorderapp.viewmodel

import android.app.Application
import android.content.ContentUris
import android.content.Context
import android.database.Cursor
import android.provider.MediaStore
import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.dortazo.recorderapp.R
import com.dortazo.recorderapp.VoiceRecorderApplication
import com.dortazo.recorderapp.data.local.repositories.FileAudioRepository
import com.dortazo.recorderapp.data.model.FileAudioModel
import com.dortazo.recorderapp.data.model.FileModel
import com.dortazo.recorderapp.data.model.TagModel
import com.dortazo.recorderapp.di.AppModule
import com.dortazo.recorderapp.ui.view.base.BaseViewModel
import com.dortazo.recorderapp.utils.CursorUtils
import com.dortazo.recorderapp.utils.FileUtils
import com.dortazo.recorderapp.utils.TimeUtils
import com.dortazo.recorderapp.utils.replaceutils.CloseableUtil
import com.dortazo.recorderapp.utils.replaceutils.FileUtil
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.launch
import kotlin.math.max

class MyRecordingViewModel : BaseViewModel() {
    /**
     * Filled by getAllMusic with the .m4a files that exist on disk, or with an empty list when the
     * query as a whole throws.
     */
    val allMusic = MutableLiveData<ArrayList<FileModel>>()
    /**
     * Filled by getMusic with the last usable matching row, or with a default FileModel when
     * nothing matched or the query failed.
     */
    val music = MutableLiveData<FileModel>()
    /**
     * Only posted when the repository's first emission is non-null, so an earlier value can stay
     * after a lookup that finds nothing.
     */
    val fileAudioModel = MutableLiveData<FileAudioModel>()
    private val repository: FileAudioRepository
    /**
     * Holds one snapshot from getAllFileRecord; it does not follow later database changes.
     */
    val allFileRecord = MutableLiveData<List<FileAudioModel>>()

    init {
        // The !! makes construction throw if VoiceRecorderApplication.instance.get() returns null.
        val database = AppModule.provideDatabase(VoiceRecorderApplication.instance.get()!!)
        repository = FileAudioRepository(database)
    }

    /**
     * The Job is returned so a caller can join or cancel the write; viewModelScope cancels it when
     * the view model is cleared.
     */
    fun insertFileAudio(fileAudioModel: FileAudioModel): Job {
        return viewModelScope.launch {
            repository.insertFileAudio(fileAudioModel)
        }
    }

    fun updateFileAudio(fileAudioModel: FileAudioModel): Job {
        return viewModelScope.launch {
            repository.updateFileAudio(fileAudioModel)
        }
    }

    /**
     * Fire and forget: only the tag's id reaches the repository, and no result or error comes
     * back.
     */
    fun deleteTag(tag: TagModel) {
        viewModelScope.launch {
            repository.deleteTag(tag.id)
        }
    }


    fun getAllFileRecord(){
        viewModelScope.launch {
            // firstOrNull takes the first emission and stops collecting, so callers must call this
            // again to see later changes.
            val response = repository.getAllFileAudio().firstOrNull()
            response?.let {
                allFileRecord.postValue(it)
            }
        }
    }

    /**
     * Syncs the database with the files on disk. Rows whose path matches no scanned file are
     * deleted, and scanned files with no row are inserted with the "none" tag, unless another
     * sync has added the row since [listFileRecordFromDB] was read. Each comparison
     * scans the other list, so the cost grows with the product of both sizes. Every write runs in
     * its own coroutine and is not awaited.
     */
    fun mergerFileToDatabase(context: Context, listFileRecordFromDB: ArrayList<FileAudioModel>, listFileRecord: ArrayList<FileModel>) {

        for (model in listFileRecordFromDB){
            var isContain = false
            for (modelFile in listFileRecord) {
                // Paths are compared exactly and case-sensitively, so "/r/A.m4a" and "/r/a.m4a"
                // count as different files: the row is deleted and the file is inserted as new.
                if (model.path.equals(modelFile.path)) {
                    isContain = true
                    break
                }
            }
            if (!isContain) {
                // The delete is launched before any insert, but neither is awaited, so both can
                // run in any order.
                deleteFileRecord(model)
            }
        }
        for (model in listFileRecord){
            var isContain = false
            for (modelFile in listFileRecordFromDB) {
                if (modelFile.path.equals(model.path)) {
                    isContain = true
                    break
                }
            }
            if (!isContain) {
                // New rows get id 0 and the localized "none" tag; a scanned file with a null path
                // throws here and stops the loop, while writes already launched still run.
                insertFileRecord(FileAudioModel(0, model.path!!, context.resources.getString(R.string.tag_none)))
            }
        }
    }

    private fun deleteFileRecord(model: FileAudioModel) {
        viewModelScope.launch {
            repository.deleteFileAudio(model.id)
        }
    }

    private fun insertFileRecord(model: FileAudioModel) {
        viewModelScope.launch {
            repository.insertFileAudioIfAbsent(model)
        }
    }

    /**
     * A non-empty filePath is a LIKE prefix with no separator added: "/rec" matches "/rec/a.m4a"
     * and also "/records/b.m4a", and any % or _ in it acts as a wildcard.
     */
    fun getAllMusic(filePath: String, application: Application) {
        viewModelScope.launch(Dispatchers.IO) {
            val arrayList = ArrayList<FileModel>()
            var cursor: Cursor? = null
            try {
                // dùng URI này để truy xuất dữ liệu trả về cursor
                val uri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI
                val projection = arrayOf(MediaStore.Audio.Media._ID,
                        MediaStore.Audio.Media.DATA, // _data
                        MediaStore.Audio.Media.DISPLAY_NAME,
                        MediaStore.Audio.Media.DURATION, // duration
                        MediaStore.Audio.Media.SIZE)// _size

                // tìm kiếm xem có filePath hay ko ? rồi gán vào selection và selectionArgs, null trong trường hợp ko có
                val selection = if (TextUtils.isEmpty(filePath)) MediaStore.Audio.Media.DATA + " != 0" else MediaStore.Audio.Media.DATA + " LIKE ?"
                val selectionArgs = if (TextUtils.isEmpty(filePath)) null else arrayOf("$filePath%")
                //Truy vấn cursor
                cursor = application.contentResolver.query(uri, projection, selection, selectionArgs, MediaStore.Audio.Media.DATE_ADDED + " DESC")
                // dùng cursor di chuyển lên sau và đẩy dữ liệu vào arrayList và trả về UI thread
                var hasRow = CursorUtils.moveToFirst(cursor)
                // Each row has its own try, so a bad row, for example one with a null path that
                // fails the !!, is skipped and the scan goes on.
                while (hasRow) {
                    try {
                        val result = cursor!!
                        val id = CursorUtils.getLong(result, MediaStore.Audio.Media._ID)
                        val path =
                            CursorUtils.getString(result, MediaStore.Audio.Media.DATA)!!
                        if (path.isNotEmpty()) {
                            val file = File(path)
                            if (FileUtil.exists(file)) {
                                val dirName = file.parentFile?.name
                                val fileUri = ContentUris.withAppendedId(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, id)
                                var duration = CursorUtils.getInt(result, MediaStore.Audio.Media.DURATION)
                                // Uses the larger of the stored size and the size on disk: a
                                // stored 0 and a 48000-byte file give 48000.
                                val size = max(CursorUtils.getLong(result, MediaStore.Audio.Media.SIZE), file.length())
                                // A duration of zero or less is treated as missing; it is measured
                                // from the file and handed to FileUtils.updateMediaDuration with
                                // the row's content URI.
                                if (duration <= 0) {
                                    duration = TimeUtils.getDuration(application, path)
                                    FileUtils.updateMediaDuration(application, fileUri, duration, size)
                                }
                                // dateAdded is the file's last-modified time, not the DATE_ADDED
                                // column used for sorting, so these values need not be in
                                // descending order.
                                val dateAdded = File(path).lastModified()
                                val extension = File(path).extension

                                // The right side is "m4a" and the match is case-sensitive, so a
                                // file named "A.M4A" is left out.
                                if (extension == ".m4a".replace(".", "")) {
                                    arrayList.add(
                                        FileModel(
                                            id,
                                            CursorUtils.getString(result, MediaStore.Audio.Media.DISPLAY_NAME),
                                            fileUri.toString(),
                                            path,
                                            size,
                                            duration,
                                            dirName ?: "/",
                                            dateAdded,
                                        )
                                    )
                                }
                            }
                        }
                    } catch (e: Throwable) {
                        // bỏ qua dòng lỗi
                    }
                    hasRow = CursorUtils.moveToNext(cursor)
                }
                // The list is posted once, after every row has been read.
                allMusic.postValue(arrayList)
            } catch (e: Throwable) {
                // A failure outside the row loop, such as the query itself throwing, posts an
                // empty list, which observers cannot tell apart from finding no files.
                allMusic.postValue(ArrayList())
            } finally {
                // Runs on success and failure alike; cursor is still null if the query never ran.
                CloseableUtil.close(cursor)
            }
        }
    }

    /**
     * Unlike getAllMusic it has no extension filter. An empty filePath scans every audio row, and
     * since rows come by DATE_ADDED descending, the last usable row kept is the oldest.
     */
    fun getMusic(filePath: String, application: Application) {
        viewModelScope.launch(Dispatchers.IO) {
            var item = FileModel()
            var cursor: Cursor? = null
            try {
                // dùng URI này để truy xuất dữ liệu trả về cursor
                val uri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI
                val projection = arrayOf(MediaStore.Audio.Media._ID,
                        MediaStore.Audio.Media.DATA, // _data
                        MediaStore.Audio.Media.DISPLAY_NAME,
                        MediaStore.Audio.Media.DURATION, // duration
                        MediaStore.Audio.Media.SIZE)// _size

                // tìm kiếm xem có filePath hay ko ? rồi gán vào selection và selectionArgs, null trong trường hợp ko có
                val selection = if (TextUtils.isEmpty(filePath)) MediaStore.Audio.Media.DATA + " != 0" else MediaStore.Audio.Media.DATA + " = ?"
                // Only paths exactly equal to filePath match.
                val selectionArgs = if (TextUtils.isEmpty(filePath)) null else arrayOf(filePath)
                //Truy vấn cursor
                cursor = application.contentResolver.query(uri, projection, selection, selectionArgs, MediaStore.Audio.Media.DATE_ADDED + " DESC")
                var hasRow = CursorUtils.moveToFirst(cursor)
                while (hasRow) {
                    try {
                        val result = cursor!!
                        val id = CursorUtils.getLong(result, MediaStore.Audio.Media._ID)
                        val path =
                            CursorUtils.getString(result, MediaStore.Audio.Media.DATA)!!
                        if (path.isNotEmpty()) {
                            val file = File(path)
                            if (FileUtil.exists(file)) {
                                val dirName = file.parentFile?.name
                                val fileUri = ContentUris.withAppendedId(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, id)
                                var duration = CursorUtils.getInt(result, MediaStore.Audio.Media.DURATION)
                                val size = max(CursorUtils.getLong(result, MediaStore.Audio.Media.SIZE), file.length())
                                if (duration <= 0) {
                                    duration = TimeUtils.getDuration(application, path)
                                    FileUtils.updateMediaDuration(application, fileUri, duration, size)
                                }
                                val dateAdded = File(path).lastModified()

                                // item is replaced for each usable row, so the last one read wins.
                                item = FileModel(
                                    id,
                                    CursorUtils.getString(result, MediaStore.Audio.Media.DISPLAY_NAME),
                                    fileUri.toString(),
                                    path,
                                    size,
                                    duration,
                                    dirName ?: "/",
                                    dateAdded,
                                )
                            }
                        }
                    } catch (e: Throwable) {
                        // bỏ qua dòng lỗi
                    }
                    hasRow = CursorUtils.moveToNext(cursor)
                }
                music.postValue(item)
            } catch (e: Throwable) {
                // Posts whatever item held when the error happened: the last row built, or the
                // default FileModel.
                music.postValue(item)
            } finally {
                CloseableUtil.close(cursor)
            }
        }
    }

    // get fileAudioModel by file path
    fun getFileAudioModel(filePath: String){
        // A null first emission posts nothing, so observers keep the model from an earlier path.
        viewModelScope.launch {
            val response = repository.getFileAudio(filePath).firstOrNull()
            response?.let {
                fileAudioModel.postValue(it)
            }
        }
    }
}
