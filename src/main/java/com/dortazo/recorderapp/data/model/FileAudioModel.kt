/*
 * Room entity in file_audio_table with a path and a tag. Room generates the id when it is left at
 * 0, and the class is Parcelable for Android bundles.
 */
package com.dortazo.recorderapp.data.model

import android.os.Parcelable
import androidx.room.Entity
import androidx.room.PrimaryKey
import kotlinx.parcelize.Parcelize

@Entity(tableName = "file_audio_table")
@Parcelize
data class FileAudioModel(
    @PrimaryKey(autoGenerate = true)
    var id: Int = 0,
    var path: String,
    var tag: String
) : Parcelable
