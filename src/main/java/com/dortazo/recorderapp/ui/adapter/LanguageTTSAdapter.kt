/*
 * Lists Locale objects by their display language and passes the tapped Locale to an optional
 * listener set through setLanguageListener. The list is fixed at construction, since nothing here
 * replaces it or calls a notify method.
 */
package com.dortazo.recorderapp.ui.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dortazo.recorderapp.R
import com.dortazo.recorderapp.utils.OnSingleClickListener
import java.util.Locale

class LanguageTTSAdapter(
    private val listLocale: ArrayList<Locale>
) : RecyclerView.Adapter<LanguageTTSAdapter.ViewHolder>() {
    interface LanguageListener {
        fun select(locale: Locale)
    }

    private var languageListener: LanguageListener? = null

    fun setLanguageListener(languageListener: LanguageListener?) {
        this.languageListener = languageListener
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var btnSelectLang: LinearLayout = itemView.findViewById(R.id.btn_select)
        var tvName: TextView = itemView.findViewById(R.id.tv_name)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val locale = listLocale[position]
        // displayLanguage is localized for the default display locale. Locales that differ only by
        // country therefore show the same text.
        holder.tvName.text = locale.displayLanguage
        // Rebinding replaces the click listener, so a recycled row reports its current locale.
        // With no listener set, the tap is ignored.
        holder.btnSelectLang.setOnClickListener(object : OnSingleClickListener() {
            override fun onSingleClick(v: View) {
                languageListener?.select(locale)
            }
        })
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder = ViewHolder(
        LayoutInflater.from(parent.context).inflate(R.layout.item_popup_language, parent, false)
    )

    override fun getItemCount(): Int = listLocale.size
}
