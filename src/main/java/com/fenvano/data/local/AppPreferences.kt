/*
 * Keeps four app settings in the private "FenvanoApp" SharedPreferences file and exposes them as
 * read-write properties: first run, premium, last denied consent and consent retries. init must
 * run before any property is touched, because preferences is lateinit and throws until it is
 * assigned.
 */
package com.fenvano.data.local

import android.content.Context
import android.content.SharedPreferences
import androidx.core.content.edit

object AppPreferences {

  lateinit var preferences: SharedPreferences

  fun init(context: Context) {
    preferences = context.getSharedPreferences("FenvanoApp", Context.MODE_PRIVATE)
  }

  /**
   * Each setting pairs its key with the default that getters return when nothing has been saved
   * under it.
   */
  private val firstRunSetting = "is_first_run" to true
  private val premiumSetting = "is_premium" to false
  private val lastDeniedConsentSetting = "last_denied_consent" to -1L
  private val retriedConsentSetting = "retried_consent" to 0

  var firstRun: Boolean
    get() = preferences.getBoolean(firstRunSetting.first, firstRunSetting.second)
    set(value) = preferences.edit {
      // androidx edit applies asynchronously by default, so getters see the value at once while
      // the disk write happens later.
      putBoolean(firstRunSetting.first, value)
    }

  var lastDeniedConsent: Long
    get() = preferences.getLong(lastDeniedConsentSetting.first, lastDeniedConsentSetting.second)
    set(value) = preferences.edit {
      putLong(lastDeniedConsentSetting.first, value)
    }

  var isPremium: Boolean
    get() = preferences.getBoolean(premiumSetting.first, premiumSetting.second)
    set(value) = preferences.edit {
      putBoolean(premiumSetting.first, value)
    }

  var retriedConsent: Int
    get() = preferences.getInt(retriedConsentSetting.first, retriedConsentSetting.second)
    set(value) = preferences.edit {
      putInt(retriedConsentSetting.first, value)
    }
}
