/*
 * Screen that asks the user to exempt the app from battery optimization. Next opens the system
 * request for this package unless the exemption is already granted. Back, from the button or the
 * system, goes through one dispatcher callback that calls showIntersAds with finish() as its
 * completion. Each resume checks the exemption again and, once it is granted, closes the screen
 * after a scheduleOnce(200) delay.
 */
package com.dortazo.recorderapp.ui.activity

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.PowerManager
import android.provider.Settings
import androidx.activity.OnBackPressedCallback
import com.dortazo.recorderapp.ads.AdProvider
import com.dortazo.recorderapp.data.local.AppPreferences
import com.dortazo.recorderapp.databinding.ActivityAutoStartBinding
import com.dortazo.recorderapp.ui.view.base.BaseActivity
import com.dortazo.recorderapp.utils.AppUtils
import com.dortazo.recorderapp.utils.Constants
import com.dortazo.recorderapp.utils.DeviceHelper

class AutoStartActivity : BaseActivity<ActivityAutoStartBinding>() {
    fun openAutoStartSettings() {
        val powerManager = getSystemService(POWER_SERVICE) as PowerManager
        // This intent needs the REQUEST_IGNORE_BATTERY_OPTIMIZATIONS permission and may have no
        // handler on some devices. Any throwable is caught without being reported, so the tap then
        // does nothing visible.
        if (!powerManager.isIgnoringBatteryOptimizations(packageName)) try {
            val intent = Intent(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS)
            intent.data = Uri.parse("package:$packageName")
            startActivity(intent)
        } catch (t: Throwable) {
            t.fillInStackTrace()
        }
    }

    override fun getViewBinding(): ActivityAutoStartBinding {
        return ActivityAutoStartBinding.inflate(layoutInflater)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        DeviceHelper.translucentStatusBar(this@AutoStartActivity)
        binding.btnNext.setOnClickListener { openAutoStartSettings() }
        // The back button is routed through the dispatcher so it shares the ad-then-finish path
        // registered below.
        binding.btnBack.setOnClickListener { onBackPressedDispatcher.onBackPressed() }
        onBackPressedDispatcher.addCallback(this@AutoStartActivity, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                showIntersAds(
                    "Back",
                    AppPreferences.intersAll,
                    AdProvider.interAllPool,
                    "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX"
                ) { finish() }
            }
        })
    }

    override fun onResume() {
        super.onResume()
        if (AppUtils.isIgnoringBatteryOptimizations(this@AutoStartActivity)) {
            // finish() is wrapped in runOnUiThread so it runs on the main thread whichever thread
            // runs the scheduled block.
            Constants.scheduleOnce(200) { runOnUiThread { finish() } }
        }
    }
}
