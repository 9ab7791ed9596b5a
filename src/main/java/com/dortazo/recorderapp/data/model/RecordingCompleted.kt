package com.dortazo.recorderapp.data.model

/**
 * RecordingCompleted
 *
 * @description class to describe event of complete recording
 */
class RecordingCompleted {
}
