/*
 * Shows a name-entry dialog for saving a record and reports save or cancel through
 * DialogUtils.SaveFileCallback. While the user types, it keeps a length counter and the save
 * button's enabled look in step with the text. One dialog reference is held across calls so that
 * an earlier dialog can be closed before a new one is built. The dialog asks for the keyboard at
 * staggered delays, and on dismissal it hides the keyboard and restores the hidden navigation bar
 * for a BaseActivity host.
 */
package com.dortazo.recorderapp.ui.dialog

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.inputmethod.InputMethodManager

import androidx.appcompat.app.AlertDialog

import com.dortazo.recorderapp.R
import com.dortazo.recorderapp.databinding.DialogSaveEffectBinding
import com.dortazo.recorderapp.ui.view.base.BaseActivity
import com.dortazo.recorderapp.utils.DialogUtils
import com.dortazo.recorderapp.utils.replaceutils.SoftInputUtil

object DialogSaveFileEffect {

    /**
     * Holds the last dialog built. It is cleared only by the check at the top of dialogSaveRecord,
     * not when the dialog itself is dismissed.
     */
    private var dialogSave: Dialog? = null

    fun dialogSaveRecord(context: Activity, name: String, callback: DialogUtils.SaveFileCallback) {
        // The old dialog is dismissed and forgotten only when the activity is not finishing and
        // the dialog is still showing. Otherwise it is left alone and dialogSave is simply
        // overwritten below.
        dialogSave?.apply {
            if (context.isFinishing) return@apply
            if (!isShowing) return@apply
            dismiss()
            dialogSave = null
        }
        val binding = DialogSaveEffectBinding.bind(
            LayoutInflater.from(context).inflate(R.layout.dialog_save_effect, null)
        )
        val builder = AlertDialog.Builder(context)
            .setView(binding.root)
            .setCancelable(false)
            .setOnDismissListener {
                SoftInputUtil.hideSoftInputFromWindow(context, binding.edtName)
            }.create().apply {
                // Runs once the window is visible and adds three keyboard requests, at 300, 500
                // and 700 ms after showing, to the three posted before show().
                setOnShowListener {
                    binding.edtName.requestFocus()
                    // Request the keyboard several times while the dialog window settles
                    binding.edtName.postDelayed({
                        val imm: InputMethodManager =
                            context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                        imm.showSoftInput(binding.edtName, 0)
                    }, 300)
                    binding.edtName.postDelayed({
                        val imm: InputMethodManager =
                            context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                        imm.showSoftInput(binding.edtName, 0)
                    }, 500)
                    binding.edtName.postDelayed({
                        val imm: InputMethodManager =
                            context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                        imm.showSoftInput(binding.edtName, 0)
                    }, 700)
                }
            }
        dialogSave = builder
        dialogSave?.apply {
            window!!.setBackgroundDrawable(ColorDrawable(0))
            // Holds the latest text for the save click. It starts as the given name because the
            // watcher updates it only when the text is edited.
            var newName = name
            binding.edtName.setText(name)
            binding.tvCount.text = "${name.length}/50"
            binding.edtName.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) {}
                override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {
                    binding.tvCount.text = "${text.toString().length}/50"
                    // An empty field dims the save button to half opacity and makes it
                    // unclickable; any text restores both.
                    if (text.toString().isEmpty()) {
                        binding.tvSave.isClickable = false
                        binding.tvSave.alpha = 0.5f
                    } else {
                        binding.tvSave.isClickable = true
                        binding.tvSave.alpha = 1f
                    }
                }

                override fun afterTextChanged(editable: Editable?) {
                    newName = editable.toString()
                }
            })
            binding.ivCloseTxt.setOnClickListener {
                callback.cancel()
                dismiss()
            }
            binding.tvCancel.setOnClickListener {
                callback.cancel()
                dismiss()
            }
            binding.tvSave.setOnClickListener {
                // Covers the case where the given name was empty, since the watcher has not yet
                // disabled the button then. The second argument passed to the callback is always
                // an empty string here.
                if (newName.isNotEmpty()) {
                    dismiss()
                    callback.save(newName, "")
                }
            }
            binding.edtName.setSelection(binding.edtName.length())
            binding.edtName.requestFocus()
            // These delays count from before show(), so they may fire while the window is still
            // appearing; the show listener repeats them.
            binding.edtName.postDelayed({
                val imm: InputMethodManager =
                    context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                imm.showSoftInput(binding.edtName, 0)
            }, 300)
            binding.edtName.postDelayed({
                val imm: InputMethodManager =
                    context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                imm.showSoftInput(binding.edtName, 0)
            }, 500)
            binding.edtName.postDelayed({
                val imm: InputMethodManager =
                    context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                imm.showSoftInput(binding.edtName, 0)
            }, 700)
            setOnDismissListener {
                SoftInputUtil.hideSoftInputFromWindow(context, binding.edtName)
                if (context is BaseActivity<*>) context.hideSystemNavigationBar()
            }
            show()
        }
    }
}
