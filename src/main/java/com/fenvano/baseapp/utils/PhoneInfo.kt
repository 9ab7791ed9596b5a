/*
 * Fills a template whose placeholders are names wrapped in '%' signs with labelled facts about the
 * device and the app. generatePhoneInfo first collects the placeholder names, then works out a
 * value for each from Build, the system display metrics, the package manager, permission checks,
 * BaseAppPreferences or the default time zone, and finally swaps those values into the template.
 * Names it does not recognise get an empty string, so their placeholders vanish.
 */
package com.fenvano.baseapp.utils

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.content.pm.PackageManager.NameNotFoundException
import android.content.res.Resources
import android.os.Build
import android.os.Environment
import androidx.core.content.ContextCompat
import java.util.Date
import java.util.TimeZone
import java.util.concurrent.TimeUnit

/**
 * Utility class to generate information about the device
 */
class PhoneInfo {

  /**
   * Example: "%OS_version% %screen% %x%" on an API 33 device with a 1080x2340 display returns
   * "OSv33 Screen: 1080x2340 " because the unknown x becomes empty. A template without '%' pairs
   * comes back unchanged.
   */
  fun generatePhoneInfo(context: Context, template: String): String {
    // Collect the names between '%' markers, e.g. "%screen%" -> "screen"
    val keys = Regex("%([^%]+)%")
      .findAll(template)
      .map { it.groupValues[1] }
      .toList()

    // Keyed by placeholder name, so a name used several times gets a single entry that is later
    // replaced everywhere it appears.
    val valueMap = mutableMapOf<String, String>()

    for (key in keys) {
      // Permission branches print whether the check returns PERMISSION_GRANTED. Storage checks
      // READ_MEDIA_AUDIO on API 33+, prints esm=true for an external storage manager on API 30+,
      // and otherwise reports read and write separately. The step branch gives [ss] when a step
      // counter exists and activity recognition is granted or not needed below API 29, then [as]
      // for an accelerometer, else [ns].
      valueMap[key] = when (key) {

        "phone_model" -> {
          "Model: ${Build.MODEL}"
        }

        "screen" -> {
          // Reads the system Resources rather than the passed context's, and prints width before
          // height.
          val height = Resources.getSystem().displayMetrics.heightPixels
          val width = Resources.getSystem().displayMetrics.widthPixels
          "Screen: ${width}x$height"
        }

        "app_language" -> {
          "Language: ${BaseAppPreferences.lang}"
        }

        "app_version" -> {
          "App version:" +
            try {
              // A missing package is logged and leaves the version empty instead of throwing.
              context.packageManager.getPackageInfo(context.packageName, 0).versionName
            } catch (e: NameNotFoundException) {
              e.printStackTrace()
              ""
            }
        }

        "POST_NOTIFICATION" -> {
          "Noti: ${if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) (ContextCompat.checkSelfPermission(context, Manifest.permission.POST_NOTIFICATIONS) == PackageManager.PERMISSION_GRANTED).toString() else "No need"}"
        }

        "ACTIVITY_RECOGNITION" -> {
          "A: ${(Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) && (ContextCompat.checkSelfPermission(context, Manifest.permission.ACTIVITY_RECOGNITION) == PackageManager.PERMISSION_GRANTED)}"
        }

        "STORAGE_PERMISSION" -> {
          "Sto: ${
            when {
              (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) -> {
                val isPermGranted = ContextCompat.checkSelfPermission(
                  context,
                  Manifest.permission.READ_MEDIA_AUDIO
                ) == PackageManager.PERMISSION_GRANTED
                isPermGranted.toString()
              }

              (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && Environment.isExternalStorageManager()) -> {
                "esm=true"
              }

              else -> {
                val isReadPermGranted =
                  ContextCompat.checkSelfPermission(
                    context,
                    Manifest.permission.READ_EXTERNAL_STORAGE
                  ) ==
                    PackageManager.PERMISSION_GRANTED
                val isWritePermGranted =
                  ContextCompat.checkSelfPermission(
                    context,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                  ) ==
                    PackageManager.PERMISSION_GRANTED
                "r=$isReadPermGranted|w=$isWritePermGranted"
              }
            }
          }"
        }

        "RECORD_AUDIO" -> {
          "Rec: ${(ContextCompat.checkSelfPermission(context, Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED).toString()}"
        }

        "OS_version" -> {
          "OSv${Build.VERSION.SDK_INT}"
        }

        "step_sensor_type" -> {
          "ST: ${
            when {
              context.packageManager.hasSystemFeature(PackageManager.FEATURE_SENSOR_STEP_COUNTER) &&
                (
                  (
                    (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) &&
                      ContextCompat.checkSelfPermission(context, Manifest.permission.ACTIVITY_RECOGNITION) ==
                      PackageManager.PERMISSION_GRANTED
                    ) ||
                    (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q)
                  ) -> "[ss]"

              context.packageManager.hasSystemFeature(PackageManager.FEATURE_SENSOR_ACCELEROMETER) -> "[as]"

              else -> "[ns]"
            }
          }"
        }

        "install_days" -> {
          // abs gives the same gap whether installAt is before or after now. Whole days are
          // truncated and 1 is added, so 0 to 23 hours gives "D: 1" and 36 hours gives "D: 2".
          val diff = Math.abs(
            BaseAppPreferences.installAt - System.currentTimeMillis()
          )
          "D: ${TimeUnit.MILLISECONDS.toDays(diff).toInt() + 1}"
        }

        "app_timezone" -> {
          val tz = TimeZone.getDefault()
          "Timezone: ${tz.getDisplayName(tz.inDaylightTime(Date()), TimeZone.SHORT)}"
        }

        else -> {
          ""
        }
      }
    }

    // Substitution follows the map's insertion order, with one replace pass per distinct name.
    var targetString = template

    for (entry in valueMap.entries) {
      targetString = targetString.replace("%${entry.key}%", entry.value)
    }
    return targetString
  }
}
