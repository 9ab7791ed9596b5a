/*
 * Shows Language entries as rows with a flag icon, a name and a tick image, and passes a tapped
 * entry to an optional listener. The selection is kept only as a code string and is compared with
 * each entry's code at bind time. Changing the selection or the list therefore goes through
 * notifyLangSelect or reloadData, and each of these replaces the field and redraws every row.
 */
package com.dortazo.recorderapp.ui.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.dortazo.recorderapp.R
import com.dortazo.recorderapp.di.Language
import com.dortazo.recorderapp.utils.OnSingleClickListener

class LanguageAdapter(
    private var listLanguage: ArrayList<Language>,
    private var langSelect: String
) : RecyclerView.Adapter<LanguageAdapter.ViewHolder>() {
    interface ItemLanguageListener {
        fun select(language: Language)
    }

    private var itemLanguageListener: ItemLanguageListener? = null

    fun setItemLanguageListener(itemLanguageListener: ItemLanguageListener?) {
        this.itemLanguageListener = itemLanguageListener
    }

    /**
     * Every row is redrawn because the adapter keeps no record of which position held the previous
     * code.
     */
    fun notifyLangSelect(langSelect: String) {
        this.langSelect = langSelect
        notifyDataSetChanged()
    }

    fun reloadData(listLanguage: ArrayList<Language>) {
        this.listLanguage = listLanguage
        notifyDataSetChanged()
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var btnSelectLang: LinearLayout = itemView.findViewById(R.id.btn_select_lang)
        var tvName: TextView = itemView.findViewById(R.id.tv_name)
        var imgCountry: ImageView = itemView.findViewById(R.id.img_country)
        var imgSelect: ImageView = itemView.findViewById(R.id.img_select)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val language = listLanguage[position]
        holder.imgCountry.setImageResource(language.iconRes)
        // When no entry has this code, every row gets the unselected image. When two entries share
        // it, both rows get the tick.
        if (langSelect == language.code) {
            holder.imgSelect.setImageDrawable(ContextCompat.getDrawable(holder.imgSelect.context, R.drawable.ic_tick_lang_item))
        } else {
            holder.imgSelect.setImageDrawable(ContextCompat.getDrawable(holder.imgSelect.context, R.drawable.ic_tick_lang_unslect))
        }
        holder.tvName.text = language.name
        // Each bind attaches a new listener, replacing the one left on a recycled view, so a tap
        // reports the language now at this position.
        holder.btnSelectLang.setOnClickListener(object : OnSingleClickListener() {
            override fun onSingleClick(v: View) {
                // Taps made before setItemLanguageListener is called are dropped by the null-safe
                // call.
                itemLanguageListener?.select(language)
            }
        })
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder = ViewHolder(
        LayoutInflater.from(parent.context).inflate(R.layout.item_language, parent, false)
    )

    override fun getItemCount(): Int = listLanguage.size
}
