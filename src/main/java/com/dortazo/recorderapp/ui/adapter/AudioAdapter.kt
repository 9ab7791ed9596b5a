/*
 * Shows recorded audio files in a RecyclerView with a name search and a selection mode for
 * deleting. It keeps two lists: listAudio is the full source that filtering reads from, and
 * arrayListFilter is what rows are bound from and counted by. Every position handed to the
 * callback is therefore a position in the filtered list. Turning isDelete on through setIsDelete
 * redraws each row with a tick in place of the icon and overflow button, and routes taps to
 * selectItem. User actions leave the adapter through ItemFileClickListener.
 */
package com.dortazo.recorderapp.ui.adapter

import android.app.Activity
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Filter
import android.widget.Filterable
import android.widget.PopupMenu
import androidx.recyclerview.widget.RecyclerView
import com.dortazo.recorderapp.R
import com.dortazo.recorderapp.data.model.FileModel
import com.dortazo.recorderapp.databinding.ItemAudioBinding
import com.dortazo.recorderapp.ui.view.base.BaseActivity
import com.dortazo.recorderapp.utils.OnSingleClickListener
import com.dortazo.recorderapp.utils.TimeUtils
import java.util.Locale

/**
 * context has to be an Activity because it anchors the PopupMenu and is checked for BaseActivity
 * so the navigation bar can be hidden once the menu closes.
 */
class AudioAdapter(
    var listAudio: ArrayList<FileModel>,
    var arrayListFilter: ArrayList<FileModel>,
    var callback: ItemFileClickListener,
    var context: Activity
) : RecyclerView.Adapter<AudioAdapter.ViewHolder>(), Filterable {


    /**
     * Read both at bind time and inside the click listeners. A change reaches the listeners at
     * once, but the row visuals only change after the full redraw that setIsDelete requests.
     */
    private var isDelete: Boolean = false

    fun setIsDelete(isDelete: Boolean) {
        this.isDelete = isDelete
        notifyDataSetChanged()
    }

    /**
     * Points both lists at the same instance, which drops any active search result. To keep a
     * query applied, the filter has to be run again.
     */
    fun notifyDataChange(listAudio: ArrayList<FileModel>) {
        this.listAudio = listAudio
        this.arrayListFilter = listAudio
        notifyDataSetChanged()
    }

    /**
     * Changes only the source list that the next filter pass reads. The rows on screen and
     * getItemCount still use arrayListFilter, and no redraw is requested.
     */
    fun notifyDataNotChange(listAudio: ArrayList<FileModel>) {
        this.listAudio = listAudio
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val binding: ItemAudioBinding = ItemAudioBinding.bind(itemView)

        fun bind(fileModel: FileModel, position: Int) {
            if (isDelete) {
                if (fileModel.isSelected) {
                    binding.ivTick.setImageResource(R.drawable.ic_tick)
                } else {
                    binding.ivTick.setImageResource(R.drawable.ic_tick_unslect)
                }
                // A fully transparent card background, so only the tick shows in selection mode.
                binding.viewIcon.setCardBackgroundColor(Color.parseColor("#00000000"))
                binding.ivMore.visibility = View.GONE
                binding.ivTick.visibility = View.VISIBLE
                binding.ivIcon.visibility = View.GONE
            } else {
                binding.viewIcon.setCardBackgroundColor(Color.parseColor("#FFDAD4"))
                binding.ivIcon.setImageResource(R.drawable.ic_icon_audio)
                binding.ivTick.visibility = View.GONE
                binding.ivIcon.visibility = View.VISIBLE
                binding.ivMore.visibility = View.VISIBLE
            }


            binding.tvFileName.text = fileModel.name
            // A file whose tag equals the localized tag_none text shows no tag label. The
            // comparison is made against the resource string, so it follows the current locale.
            if (fileModel.tag == context.resources.getString(R.string.tag_none)) {
                binding.tvTag.visibility = View.GONE
            } else {
                binding.tvTag.visibility = View.VISIBLE
                binding.tvTag.text = fileModel.tag
            }
            binding.tvDuration.text = TimeUtils.formatMillisToTimeProgress(fileModel.duration.toLong())
            binding.tvDate.text = TimeUtils.getFormattedDateFromTimestamp(fileModel.timeModified)

            // position is captured when the row is bound and indexes arrayListFilter, so callbacks
            // receive filtered-list positions.
            binding.lnView.setOnClickListener(object : OnSingleClickListener() {
                override fun onSingleClick(v: View) {
                    if (isDelete) {
                        callback.selectItem(fileModel, position)
                    } else {
                        callback.playAudio(fileModel)
                    }
                }
            })


            // Returning true consumes the long press, so the single-click listener does not fire
            // as well.
            binding.lnView.setOnLongClickListener {
                if (isDelete) {
                    callback.selectItem(fileModel, position)
                } else {
                    callback.deleteLongClick(fileModel, position)
                }
                true
            }
            binding.ivMore.setOnClickListener(object : OnSingleClickListener() {
                override fun onSingleClick(v: View) {
                    val menu =
                        PopupMenu(context, binding.ivMore)
                    menu.inflate(R.menu.option_audio_menu)
                    // Handle menu item clicks
                    menu.setOnMenuItemClickListener { item ->
                        when (item.itemId) {
                            // Each menu id maps to one callback. Every branch, including the
                            // fallback, returns true to mark the click as handled.
                            R.id.actionRename -> {
                                callback.rename(fileModel, position)
                                true
                            }

                            R.id.actionTrim -> {
                                callback.trim(fileModel)
                                true
                            }

                            R.id.actionDelete -> {
                                callback.delete(fileModel, position)
                                true
                            }

                            R.id.actionShare -> {
                                callback.share(fileModel, position)
                                true
                            }

                            R.id.actionDetail -> {
                                callback.detail(fileModel, position)
                                true
                            }


                            else -> true
                        }


                    }
                    // After the popup closes, the system navigation bar is hidden again when the
                    // host is a BaseActivity. Other activities are left unchanged.
                    menu.setOnDismissListener {
                        if (context is BaseActivity<*>) {
                            (context as BaseActivity<*>).hideSystemNavigationBar()
                        }
                    }
                    menu.show()
                }
            })


        }
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // Rows come from the filtered list, not from listAudio.
        val fileModel = arrayListFilter[position]
        holder.bind(fileModel, position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view =
            LayoutInflater.from(parent.context).inflate(R.layout.item_audio, parent, false)
        return ViewHolder(view)
    }

    override fun getFilter(): Filter {
        return object : Filter() {
            override fun performFiltering(charSequence: CharSequence?): Filter.FilterResults {
                // Filter runs this method on a worker thread and delivers its result to
                // publishResults on the UI thread.
                val query = charSequence.toString()
                // An empty query returns the listAudio instance itself, not a copy, so afterwards
                // both fields refer to one list. Any other query is a case-insensitive substring
                // test on name. For example, the query "Rec" keeps "my recording", because both
                // lowercase to text containing "rec".
                val filteredList: ArrayList<FileModel> = if (query.isEmpty()) {
                    listAudio
                } else {
                    ArrayList<FileModel>().apply {
                        listAudio.forEach { item ->
                            if (item.name!!.lowercase(Locale.getDefault())
                                    .contains(query.lowercase(Locale.getDefault()))
                            ) {
                                add(item)
                            }
                        }
                    }
                }
                val filterResults = Filter.FilterResults()
                filterResults.values = filteredList
                return filterResults
            }

            override fun publishResults(charSequence: CharSequence?, filterResults: FilterResults?) {
                // Swaps in the result, reports its size through searchCount, then redraws every
                // row.
                arrayListFilter = filterResults!!.values as ArrayList<FileModel>
                callback.searchCount(arrayListFilter.size)
                notifyDataSetChanged()
            }
        }
    }


    override fun getItemCount(): Int {
        return arrayListFilter.size // Return the size of the filtered list
    }

    /**
     * Implemented by the host to carry out every row action. The adapter only forwards the
     * FileModel and, for most calls, its position in the filtered list.
     */
    interface ItemFileClickListener {
        fun detail(fileModel: FileModel, position: Int)
        fun playAudio(fileModel: FileModel)
        fun share(fileModel: FileModel, position: Int)
        fun trim(fileModel: FileModel)
        fun rename(fileModel: FileModel, position: Int)
        fun delete(fileModel: FileModel, position: Int)
        fun deleteLongClick(fileModel: FileModel, position: Int)
        fun searchCount(count: Int)
        fun selectItem(fileModel: FileModel, position: Int)
    }
}
