/*
 * Applies the app-wide night mode from the stored theme preference, and holds fixed settings: a
 * rating threshold and the privacy policy address.
 */
package com.dortazo.recorderapp.data.config

import androidx.appcompat.app.AppCompatDelegate

import com.dortazo.recorderapp.data.local.AppPreferences

object AppConfig {
    fun darkMode() {
        // Stored values 0 and 1 both select light mode; any other value selects night mode.
        when (AppPreferences.isDarkTheme()) {
            0 -> {
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO)
            }
            1 -> {
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO)
            }
            else -> {
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES)
            }
        }
    }

    const val ratingToSendMail = 4
    const val privacyPolicyURL = "https://policy.example/privacy"
}
