/*
 * Handles taps in the tag popup: delete asks for confirmation in a bottom sheet, while select
 * makes the tag the list filter and refreshes the audio adapter.
 */
package com.dortazo.recorderapp.ui.activity

import android.widget.PopupWindow
import com.dortazo.recorderapp.data.model.TagModel
import com.dortazo.recorderapp.ui.adapter.PopupTagAdapter
import com.dortazo.recorderapp.ui.dialog.DialogDeleteTag
import com.dortazo.recorderapp.ui.dialog.DialogPermissionGrand

internal class TagPopupClickListener(private val activity: MyRecordingActivity, private val window: PopupWindow) : PopupTagAdapter.ItemTagClickListener {
    override fun deleteTag(tag: TagModel) {
        // The popup closes before the sheet opens; only confirm calls deleteTag, and cancel does
        // nothing.
        window.dismiss()
        DialogDeleteTag.newInstance(object : DialogPermissionGrand.ConfirmCallback {
                override fun confirm() {
                    activity.mViewModel.deleteTag(tag)
                }

                override fun cancel() {
                }
            }).show(activity.supportFragmentManager, "DeleteBottomSheet")
    }

    override fun selectTag(tag: TagModel) {
        activity.binding.tvTag.text = tag.tag
        // Id -1 is the All entry that loadTagCounts puts first, so choosing it clears tagSelect to
        // an empty string.
        if (tag.id == -1) {
            activity.tagSelect = ""
        } else {
            activity.tagSelect = tag.tag
        }
        activity.searchListAudio()
        // With search text present, the adapter takes listMusicSearch through notifyDataNotChange
        // and its filter then reruns with the current text.
        if (activity.binding.edtSearch.text.isNotEmpty()) {
            activity.audioAdapter!!.notifyDataNotChange(activity.listMusicSearch)
            activity.audioAdapter!!.getFilter().filter(activity.binding.edtSearch.text)
        } else {
            activity.audioAdapter?.notifyDataChange(activity.listMusicSearch)
        }
        window.dismiss()
    }
}
