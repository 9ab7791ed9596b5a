/*
 * Bottom sheet that lists fixed sampling-rate labels and stores the one the user picks.
 * onCreateView inflates the binding. onViewCreated then wires a SamplingRateAdapter whose select
 * listener does three things: it passes the label to the callback, saves both the label and its
 * parsed number in AppPreferences, and closes the sheet. However the sheet closes, onDismiss runs
 * and hides the system navigation bar when the host is a BaseActivity.
 */
package com.dortazo.recorderapp.ui.dialog

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.dortazo.recorderapp.R
import com.dortazo.recorderapp.data.local.AppPreferences
import com.dortazo.recorderapp.databinding.DialogSamplingRateBinding
import com.dortazo.recorderapp.ui.adapter.SamplingRateAdapter
import com.dortazo.recorderapp.ui.view.base.BaseActivity

class DialogSamplingRate : BottomSheetDialogFragment() {

    /**
     * Null until onCreateView runs; onViewCreated dereferences it with !! and relies on that call
     * order.
     */
    var binding: DialogSamplingRateBinding? = null
    /**
     * Set only through newInstance. select() skips it when null, as on an instance built any
     * other way.
     */
    private var callback: SamplingSheetCallback? = null

    companion object {
        fun newInstance(callback: SamplingSheetCallback): DialogSamplingRate {
            return DialogSamplingRate().apply { this.callback = callback }
        }
    }

    private var samplingRateAdapter: SamplingRateAdapter? = null

    interface SamplingSheetCallback {
        fun getValue(value: String)
    }

    override fun getTheme(): Int {
        return R.style.SamplingRateBottomSheetDialog
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = DialogSamplingRateBinding.inflate(inflater)
        return binding?.root
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        if (requireActivity() is BaseActivity<*>) {
            (requireActivity() as BaseActivity<*>).hideSystemNavigationBar()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        samplingRateAdapter = SamplingRateAdapter(
            activity!!,
            listSampling,
            object : SamplingRateAdapter.ItemSamplingRateListener {
                override fun select(value: String) {
                    callback?.getValue(value)
                    AppPreferences.apply {
                        samplingString = value
                        // Takes the text before "kHz" as the rate, so "44.1kHz (CD)" gives 44.1f
                        // and "48kHz(Highest)" gives 48f. A label without a number before "kHz"
                        // would make toFloat throw.
                        sampling = value.substringBefore("kHz").toFloat()
                    }
                    // Closes the sheet even after the host's state has been saved, where plain
                    // dismiss would throw.
                    dismissAllowingStateLoss()
                }
            })
        samplingRateAdapter!!.setValueSelect(AppPreferences.sampling)
        binding!!.rlSampling.adapter = samplingRateAdapter
        binding!!.rlSampling.hasFixedSize()
    }

    /**
     * Initialised when the fragment is constructed, so it is ready before onViewCreated reads it
     * even though it is declared below.
     */
    private val listSampling = arrayListOf(
        "48kHz(Highest)",
        "44.1kHz (CD)",
        "32kHz (FM radio)",
        "22kHz (AM radio)",
        "16kHz (Medium)",
        "11kHz (Phone call)",
        "8kHz (Lowest)"
    )
}
