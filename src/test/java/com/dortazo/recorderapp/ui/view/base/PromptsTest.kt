/*
 * Checks two prompts that BaseActivity screens raise: the battery-optimisation exemption and the
 * forced-update dialog. The battery test grants the record permissions, confirms the prompt on
 * MainActivity and reads the Intent started next. It then repeats this with the build's
 * manufacturer changed, which routes the flow through AutoStartActivity. The update test writes
 * app_update into FirebaseRemoteConfig defaults and resumes HomeActivity to see whether the tagged
 * dialog fragment appears. tearDown restores the XML defaults, so one test's remote value does not
 * leak into the next.
 */
package com.dortazo.recorderapp.ui.view.base

import android.Manifest
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.PowerManager
import android.provider.Settings
import android.widget.TextView
import com.dortazo.recorderapp.Host
import com.dortazo.recorderapp.R
import com.dortazo.recorderapp.data.local.AppPreferences
import com.dortazo.recorderapp.ui.activity.AutoStartActivity
import com.dortazo.recorderapp.ui.activity.HomeActivity
import com.dortazo.recorderapp.ui.activity.MainActivity
import com.dortazo.recorderapp.ui.activity.nextStarted
import com.dortazo.recorderapp.ui.activity.open
import com.dortazo.recorderapp.ui.activity.pauseFrames
import com.dortazo.recorderapp.ui.activity.prepareHost
import com.dortazo.recorderapp.ui.activity.waitUntil
import com.dortazo.recorderapp.ui.dialog.UpdateDialog
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowBuild
import org.robolectric.shadows.ShadowDialog

/** What BaseActivity asks of the user on its screens: the battery exemption and a forced update. */
@RunWith(RobolectricTestRunner::class)
class PromptsTest {
    /**
     * A getter rather than a stored value, so each access asks FirebaseRemoteConfig.getInstance()
     * again.
     */
    private val remoteConfig get() = FirebaseRemoteConfig.getInstance()

    /** The remote app_update value, as a fetched config would give it. */
    private fun remoteUpdate(value: String) {
        // setDefaultsAsync only schedules the change, so the loop below waits until getString
        // reads the new value back before the screen is resumed.
        remoteConfig.setDefaultsAsync(mapOf("app_update" to value))
        waitUntil { remoteConfig.getString("app_update") == value }
    }

    @After
    fun tearDown() {
        // Puts back the app's own defaults and waits for them to take effect, so the override made
        // by remoteUpdate is gone before the next test.
        remoteConfig.setDefaultsAsync(R.xml.remote_config_defaults)
        waitUntil { remoteConfig.getString("app_update") == "" }
    }

    /** The record screen, once its permissions are held, offers the battery exemption; OK is confirmed. */
    private fun confirmBatteryPrompt() {
        val main = Host.start(Intent(Host.app, MainActivity::class.java))
        // The dialog shown last is the battery prompt, and its tvDiscard view is the confirming
        // button; the assert below checks that this click set isShowPermissionBattery.
        ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.tvDiscard).performClick()
        assertTrue(AppPreferences.isShowPermissionBattery)
        // The screen is torn down so that a second call starts a fresh MainActivity that shows its
        // prompt again.
        main.pause().stop().destroy()
    }

    @Test
    fun batteryPromptAsksForTheExemptionOrOpensTheAutoStartScreen() {
        prepareHost()
        pauseFrames()
        // Without both permissions the record screen does not reach the battery prompt.
        shadowOf(Host.app).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_MEDIA_AUDIO)
        confirmBatteryPrompt()
        val request = nextStarted()!!
        assertEquals(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS, request.action)
        // The settings action needs the app's own package as a package: URI.
        assertEquals("package:${Host.app.packageName}", request.dataString)

        // On Xiaomi phones the auto-start screen comes first; its Next asks for the same, and once
        // the app is exempt it closes.
        ShadowBuild.setManufacturer("Xiaomi")
        // Clears the flag that the first confirmation set, so the prompt is offered a second time.
        AppPreferences.isShowPermissionBattery = false
        confirmBatteryPrompt()
        val autoStart = Host.start(nextStarted()!!)
        assertEquals(AutoStartActivity::class.java, autoStart.get().javaClass)
        (autoStart.get() as AutoStartActivity).binding.btnNext.performClick()
        assertEquals(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS, nextStarted()!!.action)
        val power = Host.app.getSystemService(Context.POWER_SERVICE) as PowerManager
        // Marks the app as exempt; pause and resume then let AutoStartActivity check this again,
        // after which it finishes.
        shadowOf(power).setIgnoringBatteryOptimizations(Host.app.packageName, true)
        autoStart.pause().resume()
        waitUntil { autoStart.get().isFinishing }
    }

    @Test
    fun onlyAForcedUpdateAboveTheAppVersionShowsTheUpdateDialog() {
        val home = open(HomeActivity::class.java)
        // Sets the remote value, resumes the screen so it reads that value, and reports whether
        // the UpdateAppDialog fragment was added.
        fun dialogOnResume(update: String): Boolean {
            remoteUpdate(update)
            home.pause().resume()
            return (home.get() as HomeActivity).supportFragmentManager.findFragmentByTag("UpdateAppDialog") != null
        }
        // Version 58 with force and version 99 with optional give no dialog, while 59 with force
        // does. The two refusals run first, so a dialog from the shown case cannot carry over into
        // their checks.
        assertFalse(dialogOnResume("version:58,type:force"))
        assertFalse(dialogOnResume("version:99,type:optional"))
        assertTrue(dialogOnResume("version:59,type:force"))

        // the system brings the screen back, dialog and all, after it let the app go
        val state = Bundle().also { home.saveInstanceState(it) }
        // Builds a new HomeActivity from the saved Bundle, as after the process was killed; the
        // dialog must come back as an UpdateDialog fragment.
        val restored = Robolectric.buildActivity(HomeActivity::class.java, home.intent).setup(state)
        assertTrue(restored.get().supportFragmentManager.findFragmentByTag("UpdateAppDialog") is UpdateDialog)
    }
}
