/*
 * Shows sampling-rate labels such as "44.1kHz" as rows, and marks the row whose number equals the
 * selected value with red text and a visible checkbox. A tapped label is passed back to the
 * callback. Labels are strings while the selection is a Float, so each bind parses the number out
 * of the label before comparing. Until setValueSelect is called, the selection is 0f.
 */
package com.dortazo.recorderapp.ui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.RecyclerView
import com.dortazo.recorderapp.R
import com.dortazo.recorderapp.databinding.ItemSamplingRateBinding

class SamplingRateAdapter(
    var context: Context,
    var listSamplingRate: ArrayList<String>,
    var callback: ItemSamplingRateListener
) : RecyclerView.Adapter<SamplingRateAdapter.ViewHolder>() {

    private var valueSelect: Float = 0f

    fun setValueSelect(valueSelect: Float) {
        this.valueSelect = valueSelect
        // Every row is redrawn because the previously selected position is not tracked.
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val value = listSamplingRate[position]
        holder.bind(value)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val view = inflater.inflate(R.layout.item_sampling_rate, parent, false)
        return ViewHolder(view)
    }

    override fun getItemCount(): Int {
        return listSamplingRate.size
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        val binding: ItemSamplingRateBinding = ItemSamplingRateBinding.bind(itemView)


        fun bind(value: String) = with(binding) {
            tvName.text = value
            // substringBefore returns the whole string when "kHz" is absent, so a label that is
            // not a number directly followed by "kHz" makes toFloat throw. For example, "44.1kHz"
            // gives 44.1f.
            val valueBind = value.substringBefore("kHz").toFloat()
            // The item with value 8 has no divider
            if (valueBind == 8f) view1.visibility = View.GONE else view1.visibility = View.VISIBLE
            // The comparison uses exact Float equality, so the caller must pass the same float the
            // label parses to, such as 44.1f for "44.1kHz".
            if (valueBind == this@SamplingRateAdapter.valueSelect) {
                tvName.setTextColor(
                    ResourcesCompat.getColor(
                        context.resources,
                        R.color.txt_red,
                        context.theme
                    )
                )
                ivCheckbox.visibility = View.VISIBLE
            } else {
                tvName.setTextColor(
                    ResourcesCompat.getColor(
                        context.resources,
                        R.color.txt_color,
                        context.theme
                    )
                )
                ivCheckbox.visibility = View.GONE
            }
            // The callback receives the label string, not the parsed number.
            itemView.setOnClickListener { callback.select(value) }
        }
    }

    interface ItemSamplingRateListener {
        fun select(value: String)
    }
}
