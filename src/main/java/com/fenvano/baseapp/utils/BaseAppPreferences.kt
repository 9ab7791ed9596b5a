/*
 * Wraps one private SharedPreferences file with typed accessors. Each setting is a key paired with
 * its default, and getters fall back to the pair's second value. Writes go through the androidx
 * edit extension, which applies them without waiting. init must have run first; otherwise the
 * lateinit field throws.
 */
package com.fenvano.baseapp.utils

import android.content.Context
import android.content.SharedPreferences
import androidx.core.content.edit

/**
 * Settings of the base library (rating flow, language, install time). init must run before any
 * property is used.
 */
object BaseAppPreferences {

  private lateinit var preferences: SharedPreferences

  /**
   * Pairs keep each key next to its default, so reads and writes cannot drift apart.
   */
  private val applicationIdSetting = "application_id" to ""
  private val langSetting = "lang" to null as String?
  private val collectLogcatSetting = "collect_logcat" to false
  private val countOpenAppSetting = "count_open_app" to 0
  private val doneRatingFlowSetting = "done_rating_flow" to false
  private val installAtSetting = "install_at" to 0L

  /**
   * The first call also stores the install time.
   */
  fun init(context: Context) {
    preferences = context.getSharedPreferences("FenvanoBaseApp", Context.MODE_PRIVATE)
    // The contains check keeps the first install time through later init calls and restarts.
    if (!preferences.contains(installAtSetting.first)) installAt = System.currentTimeMillis()
  }

  fun setApplicationId(value: String) = preferences.edit {
    putString(applicationIdSetting.first, value)
  }

  /**
   * Passing null removes the key, so lang then reads as null again and the system locale is used.
   */
  fun setLang(value: String?) = preferences.edit {
    putString(langSetting.first, value)
  }

  fun setCollectLogcat(value: Boolean) = preferences.edit {
    putBoolean(collectLogcatSetting.first, value)
  }

  val lang: String?
    get() = preferences.getString(langSetting.first, langSetting.second)

  /**
   * Also holds the RatingState markers -1 and -2 as well as launch counts.
   */
  var countOpenApp: Int
    get() = preferences.getInt(countOpenAppSetting.first, countOpenAppSetting.second)
    set(value) = preferences.edit {
      putInt(countOpenAppSetting.first, value)
    }

  var doneRatingFlow: Boolean
    get() = preferences.getBoolean(doneRatingFlowSetting.first, doneRatingFlowSetting.second)
    set(value) = preferences.edit {
      putBoolean(doneRatingFlowSetting.first, value)
    }

  var installAt: Long
    get() = preferences.getLong(installAtSetting.first, installAtSetting.second)
    set(value) = preferences.edit {
      putLong(installAtSetting.first, value)
    }
}
