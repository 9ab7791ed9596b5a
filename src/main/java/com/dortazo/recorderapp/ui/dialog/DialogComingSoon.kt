/*
 * Shows a fixed notice in an AlertDialog built from dialog_cooming_soon. The dialog cannot be
 * cancelled, so tapping tvDiscard is the only way to close it.
 */
package com.dortazo.recorderapp.ui.dialog

import android.app.Activity
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.Window
import androidx.appcompat.app.AlertDialog
import com.dortazo.recorderapp.R
import com.dortazo.recorderapp.databinding.DialogCoomingSoonBinding
import java.util.Objects

object DialogComingSoon {
    fun show(context: Activity) {
        val dialogBinding: DialogCoomingSoonBinding =
            DialogCoomingSoonBinding.bind(LayoutInflater.from(context).inflate(R.layout.dialog_cooming_soon, null))
        val builderAD: AlertDialog.Builder =
            AlertDialog.Builder(context).setView(dialogBinding.getRoot()).setCancelable(false)
        val dialog: AlertDialog = builderAD.create()
        // The transparent window background lets the layout's own shape show in place of the
        // default dialog frame; requireNonNull throws if the dialog has no window.
        Objects.requireNonNull<Window>(dialog.getWindow()).setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialogBinding.tvDiscard.setOnClickListener {
            dialog.dismiss()
        }
        dialog.show()
    }
}
