/*
 * Shows a bottom-anchored confirmation dialog with discard and cancel buttons and reports the
 * choice through a ConfirmCallback. Back press and outside touches cannot cancel it, so it closes
 * only through its buttons or other code. Each button dismisses it before calling the callback,
 * and dismissal hides the system navigation bar when the host is a BaseActivity.
 */
package com.dortazo.recorderapp.ui.dialog

import android.app.Activity
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.WindowManager

import androidx.appcompat.app.AlertDialog

import com.dortazo.recorderapp.R
import com.dortazo.recorderapp.databinding.DialogResetBinding
import com.dortazo.recorderapp.ui.view.base.BaseActivity

object DialogReset {

    fun show(context: Activity, callback: DialogPermissionGrand.ConfirmCallback) {
        val binding =
            DialogResetBinding.bind(LayoutInflater.from(context).inflate(R.layout.dialog_reset, null))
        val builder = AlertDialog.Builder(context, R.style.FullScreenAlertDialogStyle)
            .setView(binding.root)
            .setCancelable(false)
        val dialog = builder.create().apply {
            // Color value 0 is fully transparent, so only the inflated layout's own background
            // shows.
            window!!.setBackgroundDrawable(ColorDrawable(0))
            window!!.setGravity(Gravity.BOTTOM)
            window?.setLayout(
                WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.WRAP_CONTENT
            )

            binding.tvDiscard?.setOnClickListener {
                dismiss()
                callback.confirm()
            }

            binding.tvCancel?.setOnClickListener {
                dismiss()
                callback.cancel()
            }
            setOnDismissListener {
                if (context is BaseActivity<*>) context.hideSystemNavigationBar()
            }
        }
        dialog.show()
    }
}
