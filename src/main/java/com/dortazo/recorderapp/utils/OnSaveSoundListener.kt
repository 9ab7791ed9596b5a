/*
 * Receives progress, the saved file path, or failure from a save.
 */
package com.dortazo.recorderapp.utils

interface OnSaveSoundListener {
    fun onProgress(progress: Int)
    fun onSaved(path: String)
    fun onFailed()
}
