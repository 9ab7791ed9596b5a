/*
 * Shows the dialog_permission_battery layout in a non-cancellable AlertDialog with a transparent
 * background and turns its two buttons into a yes or no answer. Each button dismisses the dialog
 * before calling confirm or cancel on the callback, so the callback runs with the dialog already
 * gone. The dismiss listener, registered before show, then hides the system navigation bar
 * whenever the activity is a BaseActivity.
 */
package com.dortazo.recorderapp.ui.dialog

import android.app.Activity
import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import androidx.appcompat.app.AlertDialog
import com.dortazo.recorderapp.R
import com.dortazo.recorderapp.databinding.DialogPermissionBatteryBinding
import com.dortazo.recorderapp.ui.view.base.BaseActivity

object DialogPermissionBattery {
    fun show(
        context: Activity,
        callback: DialogPermissionGrand.ConfirmCallback
    ) {
        val view = LayoutInflater.from(context).inflate(R.layout.dialog_permission_battery, null)
        val binding = DialogPermissionBatteryBinding.bind(view)
        val dialog = AlertDialog.Builder(context)
            .setView(binding.root)
            .setCancelable(false)
            .create()
        dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        binding.tvDiscard?.setOnClickListener {
            dialog.dismiss()
            callback.confirm()
        }
        binding.tvCancel?.setOnClickListener {
            dialog.dismiss()
            callback.cancel()
        }
        // The listener runs on every dismissal, including both button paths above.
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
