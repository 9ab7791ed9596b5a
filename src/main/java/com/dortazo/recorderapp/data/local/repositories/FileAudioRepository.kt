/*
 * Stores and reads audio-file records and tags through the database's file-audio DAO. It
 * translates between the stored tag "Phone" and the displayed tag "Working". The read paths map
 * each emitted list and rewrite the tag on the returned models. insertFileAudio and
 * updateFileAudio reverse that translation before writing, so callers can work with "Working"
 * throughout.
 */
package com.dortazo.recorderapp.data.local.repositories

import com.dortazo.recorderapp.data.local.AppDatabase
import com.dortazo.recorderapp.data.local.dao.FileAudioDao
import com.dortazo.recorderapp.data.model.FileAudioModel
import com.dortazo.recorderapp.data.model.TagModel

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map

class FileAudioRepository(private val appDb: AppDatabase) {

    private val dao: FileAudioDao = appDb.fileAudioDao()

    // Files tagged "Phone" are shown with the "Working" tag
    fun getAllFileAudio(): Flow<List<FileAudioModel>> {
        return dao.getAllFileAudio().map {
            it.map { fileAudioModel ->
                fileAudioModel.tag = if (fileAudioModel.tag == "Phone") "Working" else fileAudioModel.tag
                fileAudioModel
            }
        }
    }

    suspend fun getFileAudio(file: FileAudioModel) = dao.getFileAudio(file.path)

    // The "Phone" tag is shown as "Working"
    suspend fun getTags() = dao.getTags().map {
        it.map { tags ->
            tags.tag = if (tags.tag == "Phone") "Working" else tags.tag
            tags
        }
    }

    // The tags as they are now, shown the same way as getTags
    suspend fun getAllTags(): List<TagModel> = getTags().first()

    suspend fun getFileAudio(filePath: String) = dao.getFileAudio(filePath)

    suspend fun deleteFileAudio(_id: Int) = dao.deleteFileAudio(_id)

    suspend fun deleteFileAudios(idList: Array<Int>) = dao.deleteFileAudios(idList)

    suspend fun deleteTag(id: Int) = dao.deleteTag(id)

    suspend fun getTag(tag: String) = dao.getTag(tag)

    /**
     * A file tagged "Working" is written as a copy tagged "Phone", which leaves the caller's
     * object still holding "Working"; any other tag is stored as given.
     */
    suspend fun insertFileAudio(files: FileAudioModel) = dao.insertFileAudio(if (files.tag == "Working") files.copy(tag = "Phone") else files)

    suspend fun insertFileAudioIfAbsent(files: FileAudioModel) = dao.insertFileAudioIfAbsent(files.path, files.tag)

    suspend fun insertTag(tag: TagModel) = dao.insertTag(tag)

    /**
     * Passes the id with the path and the back-translated tag, so "Working" is written as "Phone".
     */
    suspend fun updateFileAudio(file: FileAudioModel) = dao.updateFileAudio(file.path, if (file.tag == "Working") "Phone" else file.tag, file.id)
}
