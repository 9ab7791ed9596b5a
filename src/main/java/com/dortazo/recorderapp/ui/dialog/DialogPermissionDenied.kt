/*
 * Shows a bottom sheet that offers to grant a denied permission, in which only the microphone
 * section can appear. The owner sets the callback through newInstance and sets isMicro, or its
 * alias isShowMicro, before showing the sheet. onViewCreated reads the flag to show or hide the
 * section, and onResume closes the sheet whenever the flag is false. The grant button only
 * forwards to the callback and leaves closing to the owner, which may call dismissPermission.
 * Every dismissal asks a BaseActivity host to hide its system navigation bar.
 */
package com.dortazo.recorderapp.ui.dialog

import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.dortazo.recorderapp.R
import com.dortazo.recorderapp.databinding.DialogPermisionDeniedBinding
import com.dortazo.recorderapp.ui.view.base.BaseActivity

class DialogPermissionDenied : BottomSheetDialogFragment() {
    var binding: DialogPermisionDeniedBinding? = null
    var callback: SelectGrandCallBack? = null
    /**
     * Must be true before the sheet resumes, or onResume closes it at once.
     */
    var isMicro: Boolean = false

    // Alias of isMicro
    var isShowMicro: Boolean
        get() = isMicro
        set(value) {
            isMicro = value
        }

    companion object {
        fun newInstance(callback: SelectGrandCallBack): DialogPermissionDenied {
            val dialog = DialogPermissionDenied()
            dialog.callback = callback
            return dialog
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = DialogPermisionDeniedBinding.inflate(inflater)
        dialog!!.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog!!.window!!.setBackgroundDrawableResource(android.R.color.transparent)
        return binding?.root
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        if (this.requireActivity() is BaseActivity<*>) {
            (this.requireActivity() as BaseActivity<*>).hideSystemNavigationBar()
        }
    }

    override fun onResume() {
        super.onResume()
        // Also runs each time the user comes back from another screen, so the sheet stays open
        // only while the flag is still true.
        if (!isMicro) {
            dismissPermission()
        }

    }

    fun dismissPermission() {
        // Cleared so that this instance, if it is shown again without the flag being set, closes
        // itself on resume.
        isMicro = false
        this.dismiss()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        dialog!!.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog!!.window!!.setBackgroundDrawableResource(android.R.color.transparent)
        binding?.grandPermission?.setOnClickListener {
            callback?.onSelectGrand()
        }
        binding?.viewMicro?.visibility = if (isMicro) View.VISIBLE else View.GONE
        binding?.viewMedia?.visibility = View.GONE

    }

    override fun getTheme(): Int {
        return R.style.BottomSheetPermissionDialog
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    interface SelectGrandCallBack {
        fun onSelectGrand()
    }
}
