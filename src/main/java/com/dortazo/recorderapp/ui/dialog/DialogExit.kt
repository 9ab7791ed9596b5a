/*
 * Shows an exit confirmation as a full-width dialog anchored to the bottom of the screen, built
 * from the cancel-effect layout. Each of the two buttons dismisses the dialog first and then
 * reports the choice through confirm or cancel on the callback. The dialog is not cancellable, so
 * those buttons are the only user path out. The dismiss listener then hides the system navigation
 * bar when the activity is a BaseActivity.
 */
package com.dortazo.recorderapp.ui.dialog

import android.app.Activity
import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.WindowManager
import androidx.appcompat.app.AlertDialog
import com.dortazo.recorderapp.R
import com.dortazo.recorderapp.databinding.DialogCancelEffectBinding
import com.dortazo.recorderapp.ui.view.base.BaseActivity

object DialogExit {
    fun show(
        context: Activity,
        callback: DialogPermissionGrand.ConfirmCallback
    ) {
        val view = LayoutInflater.from(context).inflate(R.layout.dialog_cancel_effect, null)
        val binding = DialogCancelEffectBinding.bind(view)
        val dialog = AlertDialog.Builder(context, R.style.FullScreenAlertDialogStyle)
            .setView(binding.root)
            .setCancelable(false)
            .create()
        dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.window!!.setGravity(Gravity.BOTTOM)
        // The window is sized after create(), so it spans the full screen width while its height
        // follows the content.
        dialog.window?.setLayout(
            WindowManager.LayoutParams.MATCH_PARENT,
            WindowManager.LayoutParams.WRAP_CONTENT
        )
        binding.tvDiscard?.setOnClickListener {
            dialog.dismiss()
            callback.confirm()
        }
        binding.tvCancel?.setOnClickListener {
            dialog.dismiss()
            callback.cancel()
        }
        dialog.setOnDismissListener { di -> onDismissed(context, di) }
        dialog.show()
    }
    private fun onDismissed(
        context: Activity,
        it: DialogInterface?,
    ) {
        if (context is BaseActivity<*>) {
            context.hideSystemNavigationBar()
        }
    }
}
