/*
 * Lists TagModel entries as "name (count)" rows with an optional delete button, and forwards taps
 * on the text or the button to the listener given at construction. The ViewHolder is an inner
 * class, so it reads isDeleteTag and callback from the adapter each time it binds. notifyData
 * swaps the list and redraws every row.
 */
package com.dortazo.recorderapp.ui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.dortazo.recorderapp.R
import com.dortazo.recorderapp.data.model.TagModel
import com.dortazo.recorderapp.databinding.ItemPopupTagBinding

class PopupTagAdapter(
    var listTag: ArrayList<TagModel>,
    var callback: ItemTagClickListener,
    var isDeleteTag: Boolean,
    var context: Context
) : RecyclerView.Adapter<PopupTagAdapter.ViewHolder>() {

    fun notifyData(listTag: ArrayList<TagModel>) {
        this.listTag = listTag
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val tag = listTag[position]
        holder.bind(tag)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val view = inflater.inflate(R.layout.item_popup_tag, parent, false)
        return ViewHolder(view)
    }

    override fun getItemCount(): Int {
        return listTag.size
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        val binding: ItemPopupTagBinding = ItemPopupTagBinding.bind(itemView)


        fun bind(tag: TagModel) = with(binding) {
            // Only tags without files can be deleted
            if (isDeleteTag) {
                // INVISIBLE rather than GONE keeps the button's space in the row, so rows with and
                // without a delete button lay out alike.
                if (tag.countFile == 0) btnDelete.visibility = View.VISIBLE else btnDelete.visibility = View.INVISIBLE
            } else {
                btnDelete.visibility = View.INVISIBLE
            }
            // For example, a tag "Work" with 3 files reads "Work (3)".
            tvValue.text = tag.tag + " (" + tag.countFile + ")"
            // Both listeners are set again on every bind, so a recycled row reports the tag now at
            // its position.
            tvValue.setOnClickListener { callback.selectTag(tag) }
            btnDelete.setOnClickListener { callback.deleteTag(tag) }
        }
    }

    interface ItemTagClickListener {
        fun deleteTag(tag: TagModel)
        fun selectTag(tag: TagModel)
    }
}
