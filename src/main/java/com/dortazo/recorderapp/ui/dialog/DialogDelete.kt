/*
 * Bottom sheet that asks the user to confirm deleting files. It lists the names of the selected
 * entries of listRemove, and tvDiscard runs the ConfirmCallback and then closes the sheet. Use
 * newInstance so that callback and listRemove are set before onViewCreated reads them. Each time
 * the sheet is dismissed, a BaseActivity host hides the system navigation bar again.
 */
package com.dortazo.recorderapp.ui.dialog

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.dortazo.recorderapp.R
import com.dortazo.recorderapp.data.model.FileModel
import com.dortazo.recorderapp.databinding.DialogDeleteBinding
import com.dortazo.recorderapp.ui.view.base.BaseActivity

class DialogDelete : BottomSheetDialogFragment() {

    companion object {
        fun newInstance(
            callback: DialogPermissionGrand.ConfirmCallback, listRemove: ArrayList<FileModel>
        ): DialogDelete {
            val dialogDelete = DialogDelete()
            dialogDelete.callback = callback
            dialogDelete.listRemove = listRemove
            return dialogDelete
        }
    }

    override fun getTheme(): Int {
        return R.style.DiscardBottomSheetDialog
    }

    var binding: DialogDeleteBinding? = null
    var listRemove: ArrayList<FileModel> = ArrayList()
    var callback: DialogPermissionGrand.ConfirmCallback? = null

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        binding = DialogDeleteBinding.inflate(inflater)
        return binding!!.root
    }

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
        // Only entries with isSelected true are named. For a.mp3 (selected) and b.mp3 (not
        // selected), the sheet shows just "a.mp3"; with none selected, the text is empty.
        val listName: ArrayList<String> =
            listRemove.filter { item -> item.isSelected }.map { item -> item.name } as ArrayList<String>
        binding!!.tvFileName.text = java.lang.String.join("\n", listName)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

    }

    /**
     * If no callback was set, the discard tap neither confirms nor closes the sheet.
     */
    fun confirmCallback() {
        if (callback != null) {
            callback?.confirm()
            dismissAllowingStateLoss()
        }
    }
}
