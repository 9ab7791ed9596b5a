/*
 * Shows a bottom sheet asking whether to allow notifications. Its continue button reports the
 * choice to the callback and its clear button just closes the sheet. If no callback was set,
 * continue only dismisses the sheet. After any dismissal, the host activity hides its system
 * navigation bar when it is a BaseActivity.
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
import com.dortazo.recorderapp.databinding.DialogPermisionNotifyBinding
import com.dortazo.recorderapp.ui.view.base.BaseActivity

class DialogPermissionNotify : BottomSheetDialogFragment() {
    var binding: DialogPermisionNotifyBinding? = null
    var callback: SelectGrandCallBack? = null

    companion object {
        fun newInstance(callback: SelectGrandCallBack): DialogPermissionNotify {
            val dialog = DialogPermissionNotify()
            dialog.callback = callback
            return dialog
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = DialogPermisionNotifyBinding.inflate(inflater)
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
        // The allow_notification string is used as a format pattern, and the app name fills its
        // placeholder. For example, a pattern with one %s becomes that text with the app name in
        // place of %s.
        binding?.tvTitle?.text = String.format(resources.getString(R.string.allow_notification),
            resources.getString(R.string.app_name))
        binding?.btnContinue?.setOnClickListener {
            // The callback runs before dismiss is called, so it sees the sheet still attached.
            callback?.onSelectGrand()
            dismiss()
        }
        binding?.btnClear?.setOnClickListener {
            dismiss()
        }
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
