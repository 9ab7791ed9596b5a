/*
 * Finishes a save dialog by passing the path to GalleryUtil.scanFile, updating the given record or
 * inserting a new one with id 0, then calling getAllMusic after 300 ms.
 */
package com.dortazo.recorderapp.ui.activity

import com.dortazo.recorderapp.data.model.FileAudioModel
import com.dortazo.recorderapp.utils.Constants
import com.dortazo.recorderapp.utils.DialogUtils
import com.dortazo.recorderapp.utils.replaceutils.GalleryUtil

internal class SaveFileListener(private val activity: MyRecordingActivity, private val fileAudio: FileAudioModel?, private val tagRename: String) : DialogUtils.SaveFileCallback {
    override fun save(filePath: String, tag: String) {
        GalleryUtil.scanFile(activity, filePath)
        if (fileAudio != null) {
            fileAudio.path = filePath
            // The stored tag is tagRename from the constructor; the tag argument of save is not
            // read.
            fileAudio.tag = tagRename
            activity.mViewModel.updateFileAudio(fileAudio)
        } else {
            activity.mViewModel.insertFileAudio(FileAudioModel(0, filePath, tagRename))
        }
        Constants.scheduleOnce(300L) { activity.getAllMusic() }
    }

    override fun cancel() {
    }
}
