package com.dortazo.recorderapp.data.model

/**
 * FileRecord
 *
 * @description class to describe the path of a recorded file
 */
data class FileRecord(
    var path: String,
)
