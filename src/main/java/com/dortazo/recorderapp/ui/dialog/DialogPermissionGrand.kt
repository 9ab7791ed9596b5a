/*
 * Shows a bottom sheet asking the user to grant microphone access, file access or both, and routes
 * the grant button to the matching callback method. Each section's visibility follows isShowMicro
 * and isShowFile. onViewCreated applies both flags once, while showMicro and showFile set a flag
 * and, if the view already exists, reveal their section at once. The flags are only ever set to
 * true here, so a reused instance keeps the sections shown earlier. Pressing grant closes the
 * sheet before it notifies the callback, and each dismissal asks a BaseActivity host to hide its
 * system navigation bar.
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
import com.dortazo.recorderapp.databinding.DialogPermisionGrandBinding
import com.dortazo.recorderapp.ui.view.base.BaseActivity

class DialogPermissionGrand : BottomSheetDialogFragment() {
    var binding: DialogPermisionGrandBinding? = null
    var callback: SelectGrandCallBack? = null
    var isShowMicro: Boolean = false
    var isShowFile: Boolean = false

    companion object {
        fun newInstance(callback: SelectGrandCallBack): DialogPermissionGrand {
            val dialog = DialogPermissionGrand()
            dialog.callback = callback
            return dialog
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = DialogPermisionGrandBinding.inflate(inflater)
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

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        dialog!!.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog!!.window!!.setBackgroundDrawableResource(android.R.color.transparent)
        binding?.grandPermission?.setOnClickListener {
            // Microphone wins when both flags are true: only onSelectGrandMicro fires, so this
            // press sends no file callback. With neither flag set, the button only closes the
            // sheet.
            this.dismiss()
            if (isShowMicro) {
                callback?.onSelectGrandMicro()
            } else if (isShowFile) {
                callback?.onSelectGrandFile()
            }
        }
        binding?.viewMicro?.visibility = if (isShowMicro) View.VISIBLE else View.GONE
        binding?.viewMedia?.visibility = if (isShowFile) View.VISIBLE else View.GONE

    }

    /**
     * Called before onViewCreated, binding is still null, so only the flag is set and
     * onViewCreated shows the section later.
     */
    fun showFile() {
        isShowFile = true
        binding?.viewMedia?.visibility = View.VISIBLE
    }

    fun showMicro() {
        isShowMicro = true
        binding?.viewMicro?.visibility = View.VISIBLE

    }

    override fun getTheme(): Int {
        return R.style.BottomSheetPermissionDialog
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    interface ConfirmCallback {
        fun confirm()
        fun cancel()
    }

    interface SelectGrandCallBack {
        fun onSelectGrandMicro()
        fun onSelectGrandFile()
    }
}
