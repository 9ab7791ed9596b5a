/*
 * Device helpers: one reads the Android ID from secure settings, the other hashes text to
 * lowercase hex MD5.
 */
package com.fenvano.ads.utils

import android.annotation.SuppressLint
import android.content.Context
import android.provider.Settings
import java.security.MessageDigest

object AppUtils {
  @SuppressLint("HardwareIds")
  fun getDeviceId(context: Context): String? =
    Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID)

  /**
   * The text is encoded as UTF-8, and each digest byte becomes two hex digits, so the result is
   * always 32 characters.
   */
  fun md5(text: String): String? =
    MessageDigest.getInstance("MD5").digest(text.toByteArray()).joinToString("") { "%02x".format(it) }
}
