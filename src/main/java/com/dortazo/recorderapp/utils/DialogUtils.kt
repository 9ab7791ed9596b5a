/*
 * Callback for a save-file dialog: cancel, or save with a file name and tag.
 */
package com.dortazo.recorderapp.utils

object DialogUtils {
    interface SaveFileCallback {
        fun cancel()
        fun save(fileName: String, tag: String)
    }
}
