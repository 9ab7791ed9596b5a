package com.dortazo.recorderapp.data.local.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

import com.dortazo.recorderapp.data.model.FileAudioModel
import com.dortazo.recorderapp.data.model.TagModel

import kotlinx.coroutines.flow.Flow

@Dao
interface FileAudioDao {
    @Query("SELECT * FROM file_audio_table")
    fun getAllFileAudio(): Flow<List<FileAudioModel>>

    @Query("SELECT * FROM tag_table")
    fun getTags(): Flow<List<TagModel>>

    @Query("SELECT * FROM file_audio_table WHERE id = :id")
    fun getFileAudio(id: Int): Flow<FileAudioModel>

    /**
     * A null is emitted when no row matches. LIKE treats % and _ in the argument as wildcards.
     * SQLite matches ASCII letters without regard to case.
     */
    @Query("SELECT * FROM tag_table where tag like :tag")
    fun getTag(tag: String): Flow<TagModel?>


    /**
     * REPLACE deletes the row whose key conflicts, then inserts the new one.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertFileAudio(files: FileAudioModel)

    /** Inserts a row for [path] only when none has it, in one statement, so two syncs add one row. */
    @Query("INSERT INTO file_audio_table (path, tag) SELECT :path, :tag WHERE NOT EXISTS (SELECT 1 FROM file_audio_table WHERE path = :path)")
    suspend fun insertFileAudioIfAbsent(path: String, tag: String)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertTag(file: TagModel)

    @Query("DELETE FROM file_audio_table WHERE id = :id")
    suspend fun deleteFileAudio(id: Int)

    /**
     * An empty array deletes no rows.
     */
    @Query("DELETE FROM file_audio_table WHERE id IN (:idList)")
    suspend fun deleteFileAudios(idList: Array<Int>)

    @Query("DELETE FROM tag_table WHERE id = :id")
    suspend fun deleteTag(id: Int)

    /**
     * A null is emitted when no row matches. The same LIKE wildcard rules apply as for tags.
     */
    @Query("SELECT * FROM file_audio_table WHERE path like :path")
    fun getFileAudio(path: String): Flow<FileAudioModel?>

    /**
     * Only path and tag are rewritten. Every other column keeps its value.
     */
    @Query("UPDATE file_audio_table SET path = :path, tag = :tag WHERE id = :id")
    suspend fun updateFileAudio(
        path: String,
        tag: String,
        id: Int
    )


}
