/*
 * Settings screen that shows the sampling rate and two on/off switches (dark theme and
 * keep-screen-on), and routes clicks on nine views through the companion's onViewClick.
 * onViewClick picks a branch by view id. State lives in AppPreferences: each toggle first writes
 * its preference and then calls showSwitches, which redraws both switch images from the stored
 * values. The on-screen back arrow and system back both go through one enabled
 * OnBackPressedCallback, whose interstitial call is given finish as its completion.
 */
package com.dortazo.recorderapp.ui.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.OnBackPressedCallback
import com.dortazo.recorderapp.R
import com.dortazo.recorderapp.ads.AdProvider
import com.dortazo.recorderapp.data.config.AppConfig
import com.dortazo.recorderapp.data.local.AppPreferences
import com.dortazo.recorderapp.databinding.ActivitySettingBinding
import com.dortazo.recorderapp.ui.dialog.DialogSamplingRate
import com.dortazo.recorderapp.ui.view.base.BaseActivity
import com.dortazo.recorderapp.utils.AppUtils
import com.dortazo.recorderapp.utils.DeviceHelper

class SettingActivity : BaseActivity<ActivitySettingBinding>() {

    /**
     * The base class obtains its binding through this override. The layout is inflated without a
     * parent.
     */
    override fun getViewBinding(): ActivitySettingBinding {
        return ActivitySettingBinding.inflate(layoutInflater)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        DeviceHelper.translucentStatusBarWhile(this)
        with(binding) {
            // Shown once at creation from the stored string. After that, only the sampling dialog
            // callback updates it.
            tvSamplingValue.text = AppPreferences.samplingString
            // Each of these views gets a listener that forwards to onViewClick with this activity,
            // so the when branches there cover exactly this list.
            listOf(
                ivBack, btnLanguage, btnChangeThemes, btnKeepOnScreen, btnSamplingRate,
                btnPolicy, btnShare, btnFeedback, viewGuideBattery
            ).forEach { it.setOnClickListener { v -> onViewClick(this@SettingActivity, v) } }
        }
        showSwitches()
        // Back, from ivBack or the system, finishes after the interstitial.
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            // The callback is created enabled and is never disabled here, so every back press
            // lands here, and finish is reached only through the lambda below.
            override fun handleOnBackPressed() {
                showIntersAds(
                    "Back",
                    AppPreferences.intersAll, AdProvider.interAllPool, "ca-app-pub-0000000000000000/0000000000"
                ) {
                    finish()
                }
            }
        })
    }

    private fun showSwitches() {
        // Reads the stored value on every call, so it must run after the preference has been
        // written.
        binding.imgTheme.setImageResource(if (isDarkTheme()) R.drawable.ic_swift_on else R.drawable.ic_swift_off)
        binding.imgKeepScreen.setImageResource(
            if (AppPreferences.isKeepOnScreen) R.drawable.ic_swift_on else R.drawable.ic_swift_off
        )
    }

    companion object {
        // AppConfig.darkMode reads 0 and 1 as light and any other value as dark.
        private fun isDarkTheme() = AppPreferences.isDarkTheme() !in 0..1

        fun onViewClick(activity: SettingActivity, view: View) {
            activity.apply {
                // There is no else branch, so a view id not listed here does nothing.
                when (view.id) {
                    // Dispatching instead of calling finish sends the arrow through the same
                    // callback as system back.
                    binding.ivBack.id -> onBackPressedDispatcher.onBackPressed()
                    binding.btnLanguage.id -> startActivity(
                        Intent(this, LanguageActivity::class.java).putExtra(LanguageActivity.FROM_KEY, true)
                    )
                    binding.btnChangeThemes.id -> {
                        // Example: a stored 2 counts as dark, so 0 is written. A stored 0 or 1
                        // counts as light, so 2 is written.
                        AppPreferences.setDarkTheme(if (isDarkTheme()) 0 else 2)
                        showSwitches()
                        // Changing the night mode recreates the open activities.
                        AppConfig.darkMode()
                    }
                    // Flips the stored flag, then calls setScreenOn, then redraws the switch from
                    // the new value.
                    binding.btnKeepOnScreen.id -> {
                        AppPreferences.isKeepOnScreen = !AppPreferences.isKeepOnScreen
                        setScreenOn()
                        showSwitches()
                    }
                    binding.btnSamplingRate.id -> DialogSamplingRate.newInstance(object :
                        DialogSamplingRate.SamplingSheetCallback {
                        // Only the label is updated here; the text passed in is shown as is.
                        override fun getValue(value: String) {
                            binding.tvSamplingValue.text = value
                        }
                    }).show(supportFragmentManager, "DialogSamplingRate")
                    binding.btnPolicy.id -> startActivity(
                        Intent(this, WebActivity::class.java).putExtra("action_intent", "policy")
                    )
                    binding.btnShare.id -> AppUtils.shareAppURL(this)
                    // Arguments are the address, subject, body and context, all read from string
                    // resources.
                    binding.btnFeedback.id -> AppUtils.openMailBox(
                        getString(R.string.feedback_email),
                        getString(R.string.rating_subject_email),
                        getString(R.string.text_feedback_body),
                        this
                    )
                    binding.viewGuideBattery.id -> startActivity(Intent(this, AutoStartActivity::class.java))
                }
            }
        }
    }
}
