/*
 * Bottom sheet that asks the user to confirm deleting a tag, with the same flow as DialogDelete
 * but no file list. tvDiscard runs the ConfirmCallback passed to newInstance and closes the sheet,
 * and tvCancel only closes it. Any dismissal hides the navigation bar again when the host is a
 * BaseActivity.
 */
package com.dortazo.recorderapp.ui.dialog

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.dortazo.recorderapp.R
import com.dortazo.recorderapp.databinding.DialogDeleteTagBinding
import com.dortazo.recorderapp.ui.view.base.BaseActivity

class DialogDeleteTag : BottomSheetDialogFragment() {

    companion object {
        fun newInstance(
            callback: DialogPermissionGrand.ConfirmCallback
        ): DialogDeleteTag {
            val dialogDeleteTag = DialogDeleteTag()
            dialogDeleteTag.callback = callback
            return dialogDeleteTag
        }
    }

    override fun getTheme(): Int {
        return R.style.DiscardBottomSheetDialog
    }

    var binding: DialogDeleteTagBinding? = null

    var callback: DialogPermissionGrand.ConfirmCallback? = null

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        binding = DialogDeleteTagBinding.inflate(inflater)
        return binding!!.root
    }

    /**
     * requireActivity throws if the fragment is no longer attached, so this step depends on the
     * dismissal happening while the host activity is present.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        if (requireActivity() is BaseActivity<*>) {
            (requireActivity() as BaseActivity<*>).hideSystemNavigationBar()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding?.tvDiscard?.setOnClickListener {
            confirmCallback()
        }
        binding?.tvCancel?.setOnClickListener {
            dismissAllowingStateLoss()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

    }

    /**
     * The sheet closes only after confirm returns, and it stays open if no callback was set.
     */
    fun confirmCallback() {
        if (callback != null) {
            callback?.confirm()
            dismissAllowingStateLoss()
        }
    }
}
