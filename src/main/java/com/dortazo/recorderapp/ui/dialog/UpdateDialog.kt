/*
 * Shows an update prompt driven by the "app_update" remote config string, which is parsed into an
 * UpdateConfig. A "force" type makes leaving the prompt end the app, while other types let the
 * user close it. The OK button hands off to AppUtils.updateApp.
 */
package com.dortazo.recorderapp.ui.dialog

import android.content.DialogInterface
import com.fenvano.baseapp.utils.setSafeOnClickListener
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.dortazo.recorderapp.databinding.DialogUpdateBinding
import com.dortazo.recorderapp.ui.view.base.BaseDialogFragment
import com.dortazo.recorderapp.utils.AppUtils
import kotlin.system.exitProcess

class UpdateDialog : BaseDialogFragment<DialogUpdateBinding>() {
    private lateinit var config: UpdateConfig

    override fun getViewBinding(): DialogUpdateBinding {
        return DialogUpdateBinding.inflate(layoutInflater)
    }

    override fun onDismiss(dialog: DialogInterface) {
        // A forced update ends the app when the dialog goes away
        if (this::config.isInitialized) {
            if (config.updateType == "force") {
                exitProcess(-1)
            }
        }
        super.onDismiss(dialog)
    }

    override fun setUpViews() {
        super.setUpViews()
        val configString = FirebaseRemoteConfig.getInstance().getString("app_update")
        val configHolder = AppUtils.parseConfig(configString)
        // If parsing fails, the buttons get no listeners and config stays unset, which is why
        // onDismiss checks isInitialized before reading it.
        if (configHolder == null) {
            return
        }
        config = configHolder
        binding.updateCancel.setSafeOnClickListener {
            context?.apply {
                if (config.updateType == "force") {
                    requireActivity().finishAffinity()
                } else {
                    dismiss()
                }
            }
            // Runs after either branch, so in force mode the dialog's dismissal still leads into
            // onDismiss and its exitProcess call.
            dismiss()
        }
        binding.updateOk.setSafeOnClickListener {
            context?.apply {
                AppUtils.updateApp(this)
            }
        }
    }

}
