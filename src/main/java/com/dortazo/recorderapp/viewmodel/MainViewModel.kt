/*
 * View model that keeps the audio-record and tag tables in step with the files on the device and
 * publishes the record list. It builds one repository over the app database at construction. Every
 * public method launches its repository work in viewModelScope, so each call returns before its
 * write finishes. Callers observe allFileRecord after calling getAllFileRecord, while
 * mergerFileToDatabase compares the database list with the file list by path.
 */
package com.dortazo.recorderapp.viewmodel

import android.content.Context
import android.util.Log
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
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.firstOrNull

class MainViewModel: BaseViewModel() {

    private var repository: FileAudioRepository
    /**
     * Filled only by getAllFileRecord, which uses postValue so it can be set from any thread.
     */
    val allFileRecord = MutableLiveData<List<FileAudioModel>>()

    init {
        val database = AppModule.provideDatabase(VoiceRecorderApplication.instance.get() as Context)
        repository = FileAudioRepository(database)
    }

    // Inserts the default tags only when the "none" tag does not exist yet
    fun insertDefaultTag(context: Context) {
        viewModelScope.launch {
            val tagName = context.resources.getString(R.string.tag_none)
            // Reads only the first emission of the tag flow; a non-null result means the defaults
            // are already there.
            val dataTag = repository.getTag(tagName).firstOrNull()

            if (dataTag != null) {
                Log.e("@@@XXX", "flow not create")
                return@launch
            }

            Log.e("@@@XXX", "flow create")
            // Each default tag gets a fixed id from 1 to 5, paired with its localized name.
            repository.insertTag(TagModel(1, tagName))

            val tagNameConversation = context.resources.getString(R.string.tag_conversation)
            repository.insertTag(TagModel(2, tagNameConversation))

            val tagNameMeeting = context.resources.getString(R.string.tag_meeting)
            repository.insertTag(TagModel(3, tagNameMeeting))

            val tagNameImport = context.resources.getString(R.string.tag_important)
            repository.insertTag(TagModel(4, tagNameImport))

            val tagNamePhone = context.resources.getString(R.string.tag_phone)
            repository.insertTag(TagModel(5, tagNamePhone))

        }
    }

    fun insertFileRecord(model: FileAudioModel) {
        viewModelScope.launch {
            repository.insertFileAudio(model)
        }
    }

    /**
     * Two-way sync by path: rows whose file is gone are deleted, and files without a row are
     * inserted with id 0 and the "none" tag, unless another sync has added the row since the list
     * was read. Writes are launched asynchronously and may finish
     * after this returns.
     */
    fun mergerFileToDatabase(context: Context, listFileRecordFromDB: ArrayList<FileAudioModel>, listFileRecord: ArrayList<FileModel>) {
        // First pass: each database row is matched against the file list by linear search. For
        // example, a row for a.m4a with no matching file is deleted.
        for (fileAudioModel in listFileRecordFromDB) {
            val find = listFileRecord.find { it.path == fileAudioModel.path }
            if (find == null) {
                deleteFileRecord(fileAudioModel)
            }
        }

        // Second pass mirrors the first: a file whose path has no row in the database list gets a
        // new row.
        for (fileRecord in listFileRecord) {
            val find = listFileRecordFromDB.find { it.path == fileRecord.path }
            if (find == null) {
                // Each missing file gets its own coroutine.
                viewModelScope.launch { repository.insertFileAudioIfAbsent(
                    FileAudioModel(
                        0,
                        fileRecord.path!!,
                        context.resources.getString(R.string.tag_none)
                    )
                ) }
            }
        }
    }

    fun getAllFileRecord() {
        viewModelScope.launch {
            // Takes one snapshot rather than ongoing updates. If the flow emits nothing,
            // allFileRecord keeps its previous value.
            repository.getAllFileAudio().firstOrNull()?.let {
                allFileRecord.postValue(it)
            }
        }
   }

    private fun deleteFileRecord(fileAudioModel: FileAudioModel) {
        viewModelScope.launch {
            // Deletes by id only; the path is not used.
            repository.deleteFileAudio(fileAudioModel.id)
        }
    }
}
