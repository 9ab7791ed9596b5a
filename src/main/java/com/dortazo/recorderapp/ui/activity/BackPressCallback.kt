/*
 * Routes the back press through MyRecordingActivity.showIntersAds and then closes the screen,
 * starting MainActivity first when the screen was opened with the record extra.
 */
package com.dortazo.recorderapp.ui.activity

import android.content.Intent
import androidx.activity.OnBackPressedCallback
import com.dortazo.recorderapp.ads.AdProvider
import com.dortazo.recorderapp.data.local.AppPreferences

/**
 * Passing true to OnBackPressedCallback makes the callback enabled as soon as it is registered, so
 * it takes over back from the start.
 */
internal class BackPressCallback(private val activity: MyRecordingActivity) : OnBackPressedCallback(true) {
    override fun handleOnBackPressed() {
        activity.showIntersAds(
            "Back",
            AppPreferences.intersAll,
            AdProvider.interAllPool,
            "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX"
        ) {
            // Closing happens only inside the lambda given to showIntersAds, so the activity
            // finishes when that lambda runs.
            finishActivity(activity)
        }
    }

    companion object {
        fun finishActivity(activity: MyRecordingActivity) {
            // A screen opened with "record" also starts MainActivity as it closes.
            if (activity.intent != null && activity.intent.extras != null) {
                if (activity.intent.extras!!.getBoolean("record")) {
                    activity.startActivity(Intent(activity, MainActivity::class.java))
                }
            }
            activity.finish()
        }
    }
}
