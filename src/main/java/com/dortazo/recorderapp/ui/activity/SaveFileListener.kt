package com.dortazo.recorderapp.ui.activity

import com.dortazo.recorderapp.data.model.FileAudioModel
import com.dortazo.recorderapp.utils.DialogUtils
import com.dortazo.recorderapp.utils.replaceutils.GalleryUtil
import java.util.Timer
import java.util.TimerTask

internal class SaveFileListener(private val activity: MyRecordingActivity, private val fileAudio: FileAudioModel?, private val tagRename: String) : DialogUtils.SaveFileCallback {
    override fun save(filePath: String, tag: String) {
        GalleryUtil.scanFile(activity, filePath)
        if (fileAudio != null) {
            fileAudio.path = filePath
            fileAudio.tag = tagRename
            activity.mViewModel.updateFileAudio(fileAudio)
        } else {
            activity.mViewModel.insertFileAudio(FileAudioModel(0, filePath, tagRename))
        }
        // getAllMusic runs on a Timer thread 300 ms later, giving the update or insert time to
        // land before the list reloads.
        val timer = Timer()
        timer.schedule(object : TimerTask() {
            override fun run() {
                timer.cancel()
                activity.getAllMusic()
            }
        }, 300L)
    }

    override fun cancel() {
    }
}
