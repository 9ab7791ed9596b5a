/*
 * Builds and at once shows a non-cancellable AlertDialog from the dialog_enter_text layout, with a
 * transparent window background so only the layout's own shape is visible. Its only wiring is the
 * tvDiscard button, which dismisses it, and nothing is reported back to the caller.
 */
package com.dortazo.recorderapp.ui.dialog

import android.app.Activity
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import androidx.appcompat.app.AlertDialog
import com.dortazo.recorderapp.R
import com.dortazo.recorderapp.databinding.DialogEnterTextBinding

object DialogEnterText {
    fun show(
        context: Activity,
    ) {
        val view = LayoutInflater.from(context).inflate(R.layout.dialog_enter_text, null)
        val binding = DialogEnterTextBinding.bind(view)
        val dialog = AlertDialog.Builder(context)
            .setView(binding.root)
            .setCancelable(false)
            .create()
        dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        binding.tvDiscard.setOnClickListener {
            dialog.dismiss()
        }
        dialog.show()
    }
}
