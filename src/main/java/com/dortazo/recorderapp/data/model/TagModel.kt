package com.dortazo.recorderapp.data.model

import android.os.Parcelable
import androidx.room.Entity
import androidx.room.PrimaryKey
import kotlinx.parcelize.Parcelize

@Parcelize
@Entity(tableName = "tag_table")
data class TagModel(
    @PrimaryKey(autoGenerate = true) var id: Int = 0,
    var tag: String, var countFile: Int = 0
) :
    Parcelable
