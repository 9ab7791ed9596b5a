package com.dortazo.recorderapp.data.model

/**
 * RecordState
 *
 * @description class to describe path and state of a file record
 */
data class RecordState(
    var state: String,
    var path: String,
)
