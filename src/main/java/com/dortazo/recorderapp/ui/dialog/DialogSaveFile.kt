/*
 * Builds a dialog for saving or renaming a recording that collects a file name and a tag. It also
 * builds a second dialog that adds a new tag to the database. dialogSaveRecord keeps the typed
 * name and chosen tag in local variables that its listeners capture, and passes them to
 * callback.save when the user confirms. Choosing add-tag from the tag popup closes the save dialog
 * and opens dialogAddTag. That dialog inserts the tag on the IO dispatcher and then rebuilds the
 * save dialog from the same arguments, so state carries across only through those parameters. The
 * latest save dialog is kept in dialogSave so that a new call or disMiss can close it.
 */
package com.dortazo.recorderapp.ui.dialog

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.inputmethod.InputMethodManager
import android.widget.LinearLayout
import android.widget.PopupWindow
import androidx.appcompat.app.AlertDialog
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dortazo.recorderapp.R
import com.dortazo.recorderapp.VoiceRecorderApplication
import com.dortazo.recorderapp.data.local.repositories.FileAudioRepository
import com.dortazo.recorderapp.data.model.FileAudioModel
import com.dortazo.recorderapp.data.model.TagModel
import com.dortazo.recorderapp.databinding.DialogAddTagBinding
import com.dortazo.recorderapp.databinding.DialogSaveRecordBinding
import com.dortazo.recorderapp.di.AppModule
import com.dortazo.recorderapp.ui.adapter.PopupTagAdapter
import com.dortazo.recorderapp.ui.view.base.BaseActivity
import com.dortazo.recorderapp.utils.DialogUtils
import com.dortazo.recorderapp.utils.replaceutils.SoftInputUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

object DialogSaveFile {
    /**
     * Reference to the most recent save dialog. Every call to dialogSaveRecord sets it, and
     * disMiss or the check at the start of dialogSaveRecord clears it. Add-tag dialogs are never
     * stored here.
     */
    private var dialogSave: Dialog? = null
    /**
     * When fileAudio is null the tag starts as the tag_none string; otherwise it starts as
     * fileAudio.tag. isSave only selects the title text, either save or rename.
     */
    fun dialogSaveRecord(
        context: Activity,
        name: String,
        fileAudio: FileAudioModel?,
        isSave: Boolean,
        callback: DialogUtils.SaveFileCallback,
    ) {
        // A var because selectTag in the tag popup overwrites it, and the Save button reads
        // whatever value it holds at click time.
        var tagFile = context.resources.getString(R.string.tag_none)
        fileAudio?.let {
            tagFile = it.tag
        }
        // Closes a still-showing dialog from an earlier call before the new one is built, but only
        // while the activity is neither finishing nor destroyed. A dialog that is no longer
        // showing keeps its reference until dialogSave is reassigned below.
        if (dialogSave != null && !context.isFinishing) {
            if (dialogSave!!.isShowing) {
                if (!context.isFinishing && !context.isDestroyed) {
                    dialogSave!!.dismiss()
                    dialogSave = null
                }
            }
        }
        val saveRecordBinding = DialogSaveRecordBinding.bind(
            LayoutInflater.from(context)
                .inflate(R.layout.dialog_save_record, null)
        )
        val builder = AlertDialog.Builder(context)
            .setView(saveRecordBinding.root)
            .setCancelable(false)
            .setOnDismissListener {
                showSaveRecordKeyboard(context, saveRecordBinding)
            }
        val dialog = builder.create()
        // Once the window is shown, the field takes focus and three identical showSoftInput
        // requests are posted at 300, 500 and 700 ms.
        dialog.setOnShowListener {
            saveRecordBinding.edtName.requestFocus()
            saveRecordBinding.edtName.postDelayed({
                showSaveRecordKeyboardFirst(
                    context,
                    saveRecordBinding
                )
            }, 300)
            saveRecordBinding.edtName.postDelayed({
                showSaveRecordKeyboardSecond(
                    context,
                    saveRecordBinding
                )
            }, 500)
            saveRecordBinding.edtName.postDelayed({
                showSaveRecordKeyboardThird(
                    context,
                    saveRecordBinding
                )
            }, 700)
        }
        dialogSave = dialog
        saveRecordBinding.tvTag.text = tagFile
        if (isSave) {
            saveRecordBinding.tvTitle1.text = context.getString(R.string.save)
        } else {
            saveRecordBinding.tvTitle1.text = context.getString(R.string.rename)
        }
        // The default window background is replaced with a transparent one, so only the inflated
        // layout draws.
        dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        // Mirrors the field text through afterTextChanged and is what Save and the add-tag path
        // pass on. It starts as name, so an untouched field saves the original name.
        var fileName = name
        saveRecordBinding.edtName.setText(name)
        // The counter shows the current length over 50, so a 10-character name gives "10/50". This
        // code only displays the figure and does not limit the input.
        saveRecordBinding.tvCount.text = name.length.toString() + "/" + "50"
        saveRecordBinding.edtName.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(charSequence: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(charSequence: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                saveRecordBinding.tvCount.text =
                    s.toString().length.toString() + "/" + "50"
                fileName = s.toString()
            }
        })
        // callback.cancel runs before the dialog is dismissed, as it does for tvCancel.
        saveRecordBinding.ivCloseTxt.setOnClickListener {
            callback.cancel()
            dialog.dismiss()
        }
        // Each tap builds a new PopupWindow under the tag row, with its own list loaded from the
        // repository.
        saveRecordBinding.viewTag.setOnClickListener {
            val popupWindow = PopupWindow(context)
            popupWindow.isOutsideTouchable = true

            val view = LayoutInflater.from(context).inflate(R.layout.popup_tag, null)

            popupWindow.contentView = view

            // The adapter holds this list while it is still empty. Tags are read on the IO thread,
            // then added and redrawn on Main with notifyDataSetChanged.
            val listTag = ArrayList<TagModel>()
            val recyclerView: RecyclerView = view.findViewById(R.id.recycle_view)
            val adapter = PopupTagAdapter(listTag, object : PopupTagAdapter.ItemTagClickListener {
                // Picking a tag updates both the label and tagFile, closes the popup and leaves
                // viewTag clickable.
                override fun selectTag(tag: TagModel) {
                    saveRecordBinding.tvTag.text = tag.tag
                    tagFile = tag.tag
                    popupWindow.dismiss()
                    saveRecordBinding.viewTag.isClickable = true
                }

                // Tags cannot be deleted from this popup.
                override fun deleteTag(tag: TagModel) {}
            }, false, context)
            recyclerView.layoutManager = LinearLayoutManager(context)
            recyclerView.adapter = adapter


            // A new repository is created on each tap. VoiceRecorderApplication.instance.get()
            // must be non-null, or the !! throws.
            val fileRepository =
                FileAudioRepository(AppModule.provideDatabase(VoiceRecorderApplication.instance.get()!!))
            GlobalScope.launch(Dispatchers.IO) {
                val storedTags = fileRepository.getAllTags()

                launch(Dispatchers.Main) {
                    // A null result from getAllTags skips the loop, so the popup stays empty but
                    // is still notified.
                    storedTags?.forEach { tag ->
                        listTag.add(tag)
                    }
                    adapter.notifyDataSetChanged()
                }
            }

            // Closes both the popup and the save dialog and forwards fileName, the current text,
            // so typed edits survive the round trip. tagFile is not forwarded, so the reopened
            // dialog shows fileAudio's tag or tag_none again, not a tag picked earlier.
            view.findViewById<LinearLayout>(R.id.btn_add_tag).setOnClickListener {

                popupWindow.dismiss()
                dialog.dismiss()
                dialogAddTag(context, fileName, fileAudio, isSave, callback)
            }
            popupWindow.setBackgroundDrawable(

                ResourcesCompat.getDrawable(
                    context.resources,
                    R.drawable.background_transparent, context.theme
                )
            )

            // Hiển thị PopupWindow bên dưới textView
            popupWindow.showAsDropDown(saveRecordBinding.viewTag, 0, 0)
            // The arrow is turned 180 degrees while the popup is open. It resets to 0 on any
            // dismissal, including an outside touch, since isOutsideTouchable is set.
            popupWindow.setOnDismissListener {
                saveRecordBinding.imgDrop.rotation = 0f
            }
            saveRecordBinding.imgDrop.rotation = 180f


        }
        saveRecordBinding.tvCancel.setOnClickListener {
            callback.cancel()
            dialog.dismiss()
        }
        saveRecordBinding.tvSave.setOnClickListener {
            // An empty name does nothing, while a name of only spaces still passes. The dialog is
            // dismissed before callback.save runs.
            if (fileName.isNotEmpty()) {
                dialog.dismiss()
                callback.save(fileName, tagFile)
            }
        }
        // Puts the cursor after the prefilled name. These posts are scheduled before show, so
        // together with the show listener the field gets six keyboard requests.
        saveRecordBinding.edtName.setSelection(saveRecordBinding.edtName.length())
        saveRecordBinding.edtName.requestFocus()
        saveRecordBinding.edtName.postDelayed({
            showSaveRecordKeyboardFirst(context, saveRecordBinding)
        }, 300)
        saveRecordBinding.edtName.postDelayed({
            showSaveRecordKeyboardSecond(context, saveRecordBinding)
        }, 500)
        saveRecordBinding.edtName.postDelayed({
            showSaveRecordKeyboardThird(context, saveRecordBinding)
        }, 700)
        // Replaces the dismiss listener set on the builder. Every dismissal therefore hides the
        // keyboard and, in a BaseActivity, hides the system navigation bar.
        dialog.setOnDismissListener {
            showSaveRecordKeyboard(context, saveRecordBinding)
            if (context is BaseActivity<*>) {
                context.hideSystemNavigationBar()
            }
        }
        dialog.show()
    }

    /**
     * The add-tag form does not use name, fileAudio, isSave or callback itself. They are carried
     * only so that its exit paths can rebuild the save dialog through dialogSaveRecord. This
     * dialog is not stored in dialogSave, so disMiss leaves it open.
     */
    private fun dialogAddTag(
        context: Activity,
        name: String,
        fileAudio: FileAudioModel?,
        isSave: Boolean,
        callback: DialogUtils.SaveFileCallback,
    ) {
        val addTagBinding = DialogAddTagBinding.bind(
            LayoutInflater.from(context)
                .inflate(R.layout.dialog_add_tag, null)
        )
        val builder = AlertDialog.Builder(context)
            .setView(addTagBinding.root)
            .setCancelable(false)
            .setOnDismissListener {
                showAddTagKeyboard(context, addTagBinding)
            }
        val dialog = builder.create()
        dialog.setOnShowListener {
            addTagBinding.edtName.postDelayed({
                showAddTagKeyboardFirst(context, addTagBinding)
            }, 300)
            addTagBinding.edtName.postDelayed({
                showAddTagKeyboardAlt(context, addTagBinding)
            }, 500)
            addTagBinding.edtName.postDelayed({
                showAddTagKeyboardLate(context, addTagBinding)
            }, 700)
        }


        dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        addTagBinding.tvCancel.setOnClickListener {
            // Cancel here closes this dialog and reopens the save dialog.
            dialog.dismiss()
            dialogSaveRecord(context, name, fileAudio, isSave, callback)
        }
        // setOnClickListener makes tvSave clickable, so the isClickable = false that follows must
        // stay after this call for the button to start disabled.
        addTagBinding.tvSave.setOnClickListener {
            // The text is checked only for emptiness, and the new TagModel sets only its tag
            // field. With empty text this dialog just closes and the save dialog is not reopened.
            if (addTagBinding.edtName.text != null && addTagBinding.edtName.text.toString() != "") {
                val fileRepository =
                    FileAudioRepository(AppModule.provideDatabase(VoiceRecorderApplication.instance.get()!!))
                GlobalScope.launch(Dispatchers.IO) {
                    fileRepository.insertTag(
                        TagModel(
                            tag = addTagBinding.edtName.text.toString()
                        )
                    )

                    launch(Dispatchers.Main) {
                        // Back on Main after the insert, the activity state is checked again so
                        // that no dialog is dismissed or built on a finishing or destroyed
                        // activity. The save dialog then reopens with the unchanged name and with
                        // fileAudio's tag rather than the new one.
                        if (context.isFinishing || context.isDestroyed) return@launch
                        dialog.dismiss()

                        dialogSaveRecord(
                            context,
                            name = name,
                            fileAudio = fileAudio,
                            isSave,
                            callback = callback
                        )

                    }

                }
            } else {
                dialog.dismiss()
            }


        }
        // Saving stays disabled until a tag name is typed
        addTagBinding.tvSave.isClickable = false
        addTagBinding.tvSave.alpha = 0.5f
        // The enabled look follows whether the field is empty. Typing "a" sets alpha 1 and makes
        // the button clickable, and deleting it returns alpha to 0.5 and unclickable.
        addTagBinding.edtName.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                if (s.toString() != "") {
                    addTagBinding.tvSave.alpha = 1f
                    addTagBinding.tvSave.isClickable = true
                } else {
                    addTagBinding.tvSave.alpha = 0.5f
                    addTagBinding.tvSave.isClickable = false
                }

            }
        })
        // Closing by the icon does the same as Cancel: this dialog is dismissed and the save
        // dialog is rebuilt with the same arguments.
        addTagBinding.ivCloseTxt.setOnClickListener {
            dialog.dismiss()
            dialogSaveRecord(context, name, fileAudio, isSave, callback)
        }
        addTagBinding.edtName.requestFocus()
        addTagBinding.edtName.postDelayed({
            showAddTagKeyboardFirst(context, addTagBinding)
        }, 300)
        addTagBinding.edtName.postDelayed({
            showAddTagKeyboardAlt(context, addTagBinding)
        }, 500)
        addTagBinding.edtName.postDelayed({
            showAddTagKeyboardLate(context, addTagBinding)
        }, 700)
        // Replaces the builder's dismiss listener, as in the save dialog, so the keyboard is
        // hidden and the navigation bar handled on every dismissal.
        dialog.setOnDismissListener {
            showAddTagKeyboard(context, addTagBinding)
            if (context is BaseActivity<*>) {
                context.hideSystemNavigationBar()
            }
        }
        dialog.show()
    }

    /**
     * Closes the tracked save dialog only when it is showing and has a window, then clears the
     * reference. A dialog that is not showing stays referenced until the next dialogSaveRecord
     * call replaces it.
     */
    fun disMiss() {
        if (dialogSave != null) {
            if (dialogSave!!.isShowing) {
                if (dialogSave!!.window != null) {
                    dialogSave!!.dismiss()
                    dialogSave = null
                }
            }
        }
    }

    /**
     * Requests the soft input for edtName with flags 0. The Second and Third variants are
     * identical and differ only in the delay they are posted with.
     */
    private fun showSaveRecordKeyboardFirst(
        context: Activity,
        binding: DialogSaveRecordBinding,
    ) {
        val imm =
            context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.showSoftInput(binding.edtName, 0)
    }

    /**
     * Hides the soft input for edtName through SoftInputUtil. The save dialog's dismiss listener
     * calls it on every dismissal.
     */
    private fun showSaveRecordKeyboard(
        context: Activity,
        binding: DialogSaveRecordBinding,
    ) {
        SoftInputUtil.hideSoftInputFromWindow(context, binding.edtName)

    }

    /**
     * The add-tag counterpart, called from that dialog's dismiss listener.
     */
    private fun showAddTagKeyboard(
        context: Activity,
        binding: DialogAddTagBinding,
    ) {
        SoftInputUtil.hideSoftInputFromWindow(context, binding.edtName)
    }

    private fun showSaveRecordKeyboardSecond(
        context: Activity,
        binding: DialogSaveRecordBinding,
    ) {
        val imm =
            context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.showSoftInput(binding.edtName, 0)
    }

    private fun showSaveRecordKeyboardThird(
        context: Activity,
        binding: DialogSaveRecordBinding,
    ) {
        val imm =
            context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.showSoftInput(binding.edtName, 0)
    }

    /**
     * This and the two add-tag helpers after it are identical showSoftInput calls, posted at 300,
     * 500 and 700 ms.
     */
    private fun showAddTagKeyboardFirst(
        context: Activity,
        binding: DialogAddTagBinding,
    ) {
        val imm =
            context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.showSoftInput(binding.edtName, 0)
    }

    private fun showAddTagKeyboardAlt(
        context: Activity,
        binding: DialogAddTagBinding,
    ) {
        val imm =
            context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.showSoftInput(binding.edtName, 0)
    }

    private fun showAddTagKeyboardLate(
        context: Activity,
        binding: DialogAddTagBinding,
    ) {
        val imm =
            context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.showSoftInput(binding.edtName, 0)
    }

}
