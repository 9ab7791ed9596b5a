/*
 * Welcome screen whose Next button may show an interstitial ad and then opens HomeActivity in a
 * fresh task. When enabled, it also starts loading home native ads.
 */
package com.dortazo.recorderapp.ui.activity.onboard

import android.content.Intent
import android.os.Bundle
import com.dortazo.recorderapp.ads.AdProvider
import com.dortazo.recorderapp.data.local.AppPreferences
import com.dortazo.recorderapp.databinding.ActivityWelcomeBinding
import com.dortazo.recorderapp.ui.activity.HomeActivity
import com.dortazo.recorderapp.ui.view.base.BaseActivity
import com.dortazo.recorderapp.utils.DeviceHelper

class WelcomeActivity : BaseActivity<ActivityWelcomeBinding>() {


    override fun getViewBinding(): ActivityWelcomeBinding =
        ActivityWelcomeBinding.inflate(layoutInflater)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        DeviceHelper.translucentStatusBarWhile(this)
        binding.btnNext.setOnClickListener {
            // The ad is requested only when both intersAll and intersWelcome are true. The
            // trailing block is the navigation handed to showIntersAds.
            showIntersAds(
                "Welcome",
                (AppPreferences.intersAll && AppPreferences.intersWelcome),
                AdProvider.interAllPool,
                "ca-app-pub-0000000000000000/0000000000"
            ) {
                startActivity(
                    Intent(this, HomeActivity::class.java).apply {
                        // CLEAR_TASK with NEW_TASK removes this and earlier activities, so Back
                        // from Home does not return here.
                        addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                    }
                )
                finish()
            }
        }
        if (AppPreferences.nativeHome){
            // Runs on every onCreate, including recreation, and only while the nativeHome flag is
            // on.
            AdProvider.nativeHomeAdPool.loadAds(this, 25000L, 2)
        }
    }
}
