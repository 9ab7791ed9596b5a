/*
 * Pairs an integer amplitude reading with the path of its file.
 */
package com.dortazo.recorderapp.data.model

data class RecordingAmplitude(
    var amplitude: Int,
    var pathFile: String
)
