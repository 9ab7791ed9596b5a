/*
 * Stateless helpers for the recorder app. They start activities: home with a cleared stack, mail,
 * browser, store page and share sheet. They read device state: battery-optimisation exemption,
 * audio mode, connectivity and manufacturer. They also hash the app's signing certificate, convert
 * dp to pixels, and parse an update config string. Several launchers catch
 * ActivityNotFoundException and fall back to another target or a toast. updateApp reuses rateApp.
 */
package com.dortazo.recorderapp.utils

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.Resources
import android.media.AudioManager
import android.net.ConnectivityManager
import android.net.Uri
import android.os.Build
import android.os.PowerManager
import android.widget.Toast

import com.dortazo.recorderapp.R
import com.dortazo.recorderapp.ui.activity.HomeActivity
import com.dortazo.recorderapp.ui.dialog.UpdateConfig

import java.security.MessageDigest

/**
 * Application utilities.
 *
 */
object AppUtils {

    private const val XIAOMI_NAME = "xiaomi"

    /**
     * Renders one digest byte as two uppercase hex digits; negative bytes are formatted unsigned,
     * so 0x0A gives "0A" and -1 gives "FF".
     */
    private fun formatSignatureByte(it: Byte): CharSequence {
        return String.format("%02X", it)
    }

    private fun shareURL(context: Context, url: String, description: String) {
        val shareIntent = Intent(Intent.ACTION_SEND).apply {
            type = "text/plain"
            putExtra(Intent.EXTRA_SUBJECT, description)
            putExtra(Intent.EXTRA_TEXT, url)
        }
        context.startActivity(Intent.createChooser(shareIntent, ""))
    }

    fun backToMainAndClearStack(context: Context) {
        val intent = Intent(context, HomeActivity::class.java).apply {
            // CLEAR_TASK only takes effect together with NEW_TASK. Together they discard the
            // existing task so HomeActivity becomes its only activity, and NEW_TASK also lets a
            // non-Activity context start it.
            flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        }
        context.startActivity(intent)
    }

    /**
     * This method converts dp unit to equivalent pixels, depending on device
     * density.
     *
     */
    fun dp2px(resources: Resources, dp: Float): Float {
        val scale = resources.displayMetrics.density
        // Example: 10dp at density 2.0 returns 20.5. The added 0.5 rounds to nearest when a caller
        // truncates the result to Int.
        return dp * scale + 0.5f
    }

    internal fun getAppSignatureSHA1(context: Context): String {
        try {
            val signatureStr: String
            // GET_SIGNATURES is deprecated from API 28, so newer devices read the signers through
            // SigningInfo instead.
            val sig = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                val signingInfo =
                    context.packageManager.getPackageInfo(
                        context.packageName,
                        PackageManager.GET_SIGNING_CERTIFICATES
                    ).signingInfo
                signingInfo.apkContentsSigners
            } else {
                val packageInfo =
                    context.packageManager.getPackageInfo(
                        context.packageName,
                        PackageManager.GET_SIGNATURES
                    )
                packageInfo.signatures
            }

            // Only the first signer's certificate is hashed. An empty signer array throws here,
            // and the catch below turns that into "".
            val cert = sig[0].toByteArray()
            val md = MessageDigest.getInstance("SHA1")
            val publicKey = md.digest(cert)

            // A SHA-1 digest is 20 bytes, so this yields 40 hex characters with no separators.
            signatureStr = publicKey.joinToString(separator = "", transform = ::formatSignatureByte)
            return signatureStr
        } catch (e: Exception) {
            // Any failure here, whether the package lookup, the signer or the digest, is logged,
            // and the method then returns "".
            e.printStackTrace()
        }
        return ""
    }

    fun isIgnoringBatteryOptimizations(context: Context): Boolean {
        // If the service lookup does not give a PowerManager, the cast yields null and the answer
        // is false.
        return (context.getSystemService(Context.POWER_SERVICE) as? PowerManager)
            ?.isIgnoringBatteryOptimizations(context.packageName) ?: false
    }

    fun isMicrophoneAvailable(context: Context): Boolean {
        val audioService = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
        // Any mode other than MODE_NORMAL, such as ringtone, in-call or in-communication, reports
        // the microphone as unavailable.
        return audioService.mode == AudioManager.MODE_NORMAL
    }

    /**
     * Returns basic network info for the specified `content`. The
     * returned `boolean` indicates whether there is a connection established.
     *
     * @param content connectivity context
     * @return `true` when there is active network interface
     */
    internal fun isNetworkConnected(content: Context): Boolean {
        val connectivityService = content.getSystemService(
            Context
                .CONNECTIVITY_SERVICE
        ) as ConnectivityManager
        // Returns true only when an active network exists and reports itself connected. Having no
        // active network gives false.
        if (connectivityService.activeNetworkInfo != null && connectivityService.activeNetworkInfo!!
                .isConnected
        ) {
            return true
        }
        return false
    }

    /**
     * Feedback.
     */
    fun openMailBox(email: String, subject: String, body: String, context: Context) {
        // First tries to address Gmail directly by package name.
        var intent = Intent(Intent.ACTION_SEND).apply {
            type = "message/rfc822"
            putExtra(Intent.EXTRA_EMAIL, arrayOf(email))
            putExtra(Intent.EXTRA_SUBJECT, subject)
            putExtra(Intent.EXTRA_TEXT, body)
            `package` = "com.google.android.gm"
        }

        // A non-null resolveActivity means the Gmail package is installed and can handle this
        // intent.
        if (intent.resolveActivity(context.packageManager) != null) {
            context.startActivity(intent)
        } else {
            // The ACTION_SENDTO mailto: selector narrows the chooser to email apps, while the
            // outer ACTION_SEND still carries the address, subject and body extras.
            val selectorIntent = Intent(Intent.ACTION_SENDTO).apply {
                data = Uri.parse("mailto:")
            }
            intent = Intent(Intent.ACTION_SEND).apply {
                selector = selectorIntent
                putExtra(Intent.EXTRA_EMAIL, arrayOf(email))
                putExtra(Intent.EXTRA_SUBJECT, subject)
                putExtra(Intent.EXTRA_TEXT, body)
            }
            try {
                context.startActivity(Intent.createChooser(intent, "Send mail..."))
            } catch (ex: android.content.ActivityNotFoundException) {
                // Shown only when no app at all can take the mail intent.
                Toast.makeText(context, context.getString(R.string.no_email_app), Toast.LENGTH_SHORT)
                    .show()
            }
        }
    }

    /**
     * Needs to open to any url link
     *
     * @param url
     * @param context
     */
    fun openWebBrowser(url: String, context: Context) {
        val rateIntent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
        // Throws ActivityNotFoundException when no app handles the URI. rateApp relies on that
        // exception to try its next target.
        context.startActivity(rateIntent)
    }

    /***
     * Parses a config string of the form "key:value,key:value"
     * @param rawConfig
     * @return parsed config, or null when the format does not match
     */
    fun parseConfig(rawConfig: String): UpdateConfig? {
        // Example: "version:12,message:hello" becomes UpdateConfig(12, "hello"), and the keys are
        // ignored. A non-integer first value makes toInt throw NumberFormatException, which is not
        // caught here.
        if (rawConfig.isEmpty()) return null

        // Exactly two comma-separated pairs are required. A value containing ',' changes this
        // count and gives null.
        if (rawConfig.split(",").toTypedArray().size != 2) {
            return null
        }

        val split: Array<String> = rawConfig.split(",").toTypedArray()
        val subSplit1 = split[0].split(":").toTypedArray()
        val subSplit2 = split[1].split(":").toTypedArray()

        // Each pair must split into exactly two parts, so a value containing ':', such as a URL,
        // also gives null.
        return if (subSplit1.size != 2 || subSplit2.size != 2) {
            null
        } else UpdateConfig(
            subSplit1[1].toInt(),
            subSplit2[1]
        )
    }

    fun rateApp(context: Context) {
        try {
            // Tries the market: scheme first, which opens a store app. If none is installed it
            // uses the web store URL, and if that also fails it shows a toast.
            openWebBrowser("market://details?id=com.dortazo.recorderapp", context)
        } catch (e1: ActivityNotFoundException) {
            try {
                openWebBrowser("http://play.google.com/store/apps/details?id=com.dortazo.recorderapp", context)
            } catch (e2: ActivityNotFoundException) {
                Toast.makeText(context, context.getString(R.string.no_app), Toast.LENGTH_SHORT)
                    .show()
            }
        }
    }

    fun shareAppURL(context: Context) {
        val description = context.getString(R.string.description_to_share_app)
        shareURL(context, "http://play.google.com/store/apps/details?id=com.dortazo.recorderapp", description)
    }

    fun updateApp(context: Context) {
        // Updating simply opens the same store listing as rating.
        rateApp(context)
    }

    /**
     * Comparison ignores case, so "Xiaomi" and "XIAOMI" both match.
     */
    fun isXiaomi(): Boolean = Build.MANUFACTURER.equals(XIAOMI_NAME, ignoreCase = true)

}
