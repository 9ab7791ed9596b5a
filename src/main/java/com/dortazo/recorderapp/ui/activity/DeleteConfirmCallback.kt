/*
 * Carries out a confirmed delete for the recordings list screen. On Android 11 and later it sends
 * the content URIs of the selected files to the activity's launcher as one MediaStore delete
 * request. Before Android 11 it deletes each file directly and rescans its path. When nothing goes
 * to the system, it takes the activity out of delete mode and reloads the list itself.
 */
package com.dortazo.recorderapp.ui.activity

import android.net.Uri
import android.os.Build
import android.view.View
import com.dortazo.recorderapp.data.model.FileModel
import com.dortazo.recorderapp.ui.dialog.DialogPermissionGrand
import com.dortazo.recorderapp.utils.replaceutils.FileUtil
import com.dortazo.recorderapp.utils.replaceutils.GalleryUtil
import com.dortazo.recorderapp.utils.replaceutils.MediaStoreUtil
import java.io.File

class DeleteConfirmCallback(
    private val listRemove: ArrayList<FileModel>,
    private val activity: MyRecordingActivity
) : DialogPermissionGrand.ConfirmCallback {
    override fun confirm() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            val uris = arrayListOf<Uri>()
            listRemove.forEach {
                // Only rows that are still selected and still on disk are sent. If every such file
                // is already gone, nothing is requested and the list is just reloaded.
                if (it.isSelected && File(it.path).exists()) {
                    uris.add(Uri.parse(it.uri))
                }
            }
            if (uris.size > 0) {
                MediaStoreUtil.launchDeleteRequest(
                    activity.launcher,
                    activity.contentResolver,
                    uris
                )
                // This value equals MyRecordingActivity.DELETE. The launcher callback takes no
                // extra step for it.
                activity.actionId = 2
            } else {
                activity.binding.viewDelete.visibility = View.GONE
                activity.binding.ivSort.visibility = View.VISIBLE
                activity.binding.ivSearch.visibility = View.VISIBLE
                activity.getAllMusic()
                activity.audioAdapter?.setIsDelete(false)
            }
        } else {
            listRemove.forEach {
                if (it.isSelected) {
                    // A file is rescanned only if its delete succeeded, so a failed delete leaves
                    // the media index as it was.
                    val file = File(it.path!!)
                    if (FileUtil.exists(file)) {
                        if (FileUtil.delete(file)) {
                            GalleryUtil.scanFile(activity, it.path)
                        }
                    }
                }
            }
            activity.binding.viewDelete.visibility = View.GONE
            activity.binding.ivSort.visibility = View.VISIBLE
            activity.binding.ivSearch.visibility = View.VISIBLE
            activity.getAllMusic()
            activity.audioAdapter?.setIsDelete(false)
        }
    }

    /**
     * Cancelling keeps delete mode and the current selection unchanged.
     */
    override fun cancel() {

    }
}
