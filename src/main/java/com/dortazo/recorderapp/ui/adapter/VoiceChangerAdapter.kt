/*
 * Shows a list of VoiceChanger entries as image tiles in a RecyclerView and reports which entry
 * was tapped through ItemVoiceChangerListener. onCreateViewHolder inflates item_voice_changer, and
 * onBindViewHolder sets the entry's image and a click handler on the whole row.
 */
package com.dortazo.recorderapp.ui.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.recyclerview.widget.RecyclerView
import com.dortazo.recorderapp.R
import com.dortazo.recorderapp.di.VoiceChanger
import com.dortazo.recorderapp.utils.OnSingleClickListener

class VoiceChangerAdapter(private val listVoiceChanger: ArrayList<VoiceChanger>) :
    RecyclerView.Adapter<VoiceChangerAdapter.ViewHolder>() {

    /**
     * Looks up the image and the clickable row container once for each inflated view, so that
     * binding only reuses them.
     */
    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var img: ImageView = itemView.findViewById(R.id.img)
        var item: RelativeLayout = itemView.findViewById(R.id.item)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val voiceChanger = listVoiceChanger[position]
        holder.img.setImageResource(voiceChanger.imageRes)
        // The handler captures this row's entry. itemVoiceChangerListener is read only when the
        // click happens, so a listener set after binding still receives the tap, and a null
        // listener makes the tap do nothing.
        holder.item.setOnClickListener(object : OnSingleClickListener() {
            override fun onSingleClick(v: View) {
                itemVoiceChangerListener?.select(voiceChanger)
            }
        })
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_voice_changer, parent, false)
        return ViewHolder(view)
    }

    override fun getItemCount(): Int {
        return listVoiceChanger.size
    }

    fun setVoiceChangerListener(itemLanguageListener: ItemVoiceChangerListener?) {
        this.itemVoiceChangerListener = itemLanguageListener
    }

    var itemVoiceChangerListener: ItemVoiceChangerListener? = null

    interface ItemVoiceChangerListener {
        fun select(voiceChanger: VoiceChanger)
    }

}
