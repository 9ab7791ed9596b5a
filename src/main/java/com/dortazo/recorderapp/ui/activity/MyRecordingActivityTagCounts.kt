/*
 * Counts audio files per tag, honouring the search box, then hands the tag list with a leading All
 * entry to the popup adapter on the UI thread.
 */
package com.dortazo.recorderapp.ui.activity

import com.dortazo.recorderapp.R
import com.dortazo.recorderapp.data.local.repositories.FileAudioRepository
import com.dortazo.recorderapp.data.model.TagModel
import com.dortazo.recorderapp.ui.adapter.PopupTagAdapter
import java.io.File
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.firstOrNull

internal suspend fun MyRecordingActivity.loadTagCounts(
    repository: FileAudioRepository,
    adapter: PopupTagAdapter
) {
    val listTag = repository.getTags().first() as ArrayList<TagModel>
    val list = repository.getAllFileAudio().firstOrNull()
    if (list != null) {
        var all = 0
        for (item in list) {
            for (t in listTag) {
                // A file counts only toward the first tag with an equal name; a file whose tag
                // matches none adds to no count.
                if (item.tag== t.tag) {
                    if (binding.edtSearch.text.isEmpty()) {
                        t.countFile++
                    } else {
                        val fileName = File(item.path).name.lowercase(java.util.Locale.getDefault())
                        val searchText = binding.edtSearch.text.toString().lowercase(java.util.Locale.getDefault())
                        if (fileName.contains(searchText)) {
                            t.countFile++
                        } else {
                            // A file whose name misses the search leaves the tag loop before
                            // all++, so all holds only files matching both a tag and the search.
                            break
                        }
                    }
                    all++
                    break
                }
            }
        }
        // Example: files tagged A, A, B with an empty search give A=2, B=1 and All=3; id -1 marks
        // this entry for selectTag.
        listTag.add(0, TagModel(-1, resources.getString(R.string.all), all))
    } else {
        listTag.add(0, TagModel(-1, resources.getString(R.string.all)))
    }
    runOnUiThread {
        adapter.notifyData(listTag)
    }
}
