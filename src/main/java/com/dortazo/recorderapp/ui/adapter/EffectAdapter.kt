/*
 * Shows voice effects in a RecyclerView, highlights the currently selected one and marks
 * reward-gated effects with an ad badge. Each icon is resolved at bind time by turning the
 * effect's imageUrl into a drawable name in the app package, and the drawable is loaded with
 * Glide. Taps go out only through the listener set by setItemEffectListener. A new selection comes
 * back in through the second reloadData overload, which redraws all rows.
 */
package com.dortazo.recorderapp.ui.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.recyclerview.widget.RecyclerView
import com.fenvano.baseapp.utils.setSafeOnClickListener
import com.bumptech.glide.Glide
import com.dortazo.recorderapp.R
import com.dortazo.recorderapp.data.model.VoiceEffect

class EffectAdapter(private val context: Context, private var listEffect: ArrayList<VoiceEffect>) :
    RecyclerView.Adapter<EffectAdapter.ViewHolder>() {

    /**
     * Nullable, so taps made before a listener is set are ignored.
     */
    private var itemItemSoundListener: ItemEffectListener? = null
    /**
     * The selected effect, matched against rows by titleResId rather than by object identity.
     */
    private var voiceEffectSelect: VoiceEffect? = null
    fun reloadData(listSound: ArrayList<VoiceEffect>) {
        this.listEffect = listSound
        notifyDataSetChanged()
    }

    fun reloadData(voiceEffectSelect: VoiceEffect) {
        this.voiceEffectSelect = voiceEffectSelect
        notifyDataSetChanged()
    }

    @SuppressLint("DefaultLocale")
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val voiceEffect = listEffect[position]

        val resources = context.resources
        // For example, an imageUrl of "Deep Voice" becomes the resource name "deep_voice".
        // getIdentifier returns 0 when no drawable has that name.
        val imageName = voiceEffect.imageUrl.replace(" ", "_").lowercase()
        val resourceId = resources.getIdentifier(imageName, "drawable", context.packageName)


        // Glide loads the drawable resized to 300 by 300 pixels into the icon view.
        Glide.with(context).load(resourceId)
            .override(300, 300)
            .into(holder.imgIcon)
        // The listener is read when the tap happens, so one set after binding still receives taps.
        holder.btnClick.setSafeOnClickListener {
            itemItemSoundListener?.select(voiceEffect)
        }
        if (voiceEffect.isReward) {
            holder.imgAds.visibility = View.VISIBLE
        } else {
            holder.imgAds.visibility = View.GONE
        }

        // With no selection, every highlight is hidden. INVISIBLE rather than GONE keeps the space
        // the highlight occupies, whether or not the row is selected.
        if (voiceEffectSelect != null) {
            if (voiceEffectSelect?.titleResId == voiceEffect.titleResId) {
                holder.imgBg.visibility = View.VISIBLE
            } else {
                holder.imgBg.visibility = View.INVISIBLE
            }

        } else {
            holder.imgBg.visibility = View.INVISIBLE
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.item_effect, parent, false)
        )
    }

    override fun getItemCount(): Int {
        return listEffect.size
    }

    fun setItemEffectListener(itemListener: ItemEffectListener?) {
        this.itemItemSoundListener = itemListener
    }

    /**
     * Views are looked up once per holder and reused across binds.
     */
    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        var btnClick: RelativeLayout = itemView.findViewById(R.id.btn_click)
        var imgIcon: ImageView = itemView.findViewById(R.id.img_icon)
        var imgBg: ImageView = itemView.findViewById(R.id.img_bg)
        var imgAds: ImageView = itemView.findViewById(R.id.img_ads)

    }


    interface ItemEffectListener {

        fun select(voiceEffect: VoiceEffect)

    }


}
