/*
 * Robolectric tests of HomeActivity, each starting from prepareHost or open. They check that each
 * home entry starts its screen and that My recordings first asks for READ_MEDIA_AUDIO. They also
 * check that opening home enters a Music folder recording into the database with the tag_none tag.
 * A denied notification permission must lead to DialogPermissionNotify and from there to the app's
 * system settings page. endSplashHold runs after each test.
 */
package com.dortazo.recorderapp.ui.activity

import android.Manifest
import android.content.Intent
import android.provider.Settings
import com.dortazo.recorderapp.Host
import com.dortazo.recorderapp.R
import com.dortazo.recorderapp.data.local.repositories.FileAudioRepository
import com.dortazo.recorderapp.di.AppModule
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import com.dortazo.recorderapp.data.local.AppPreferences
import com.dortazo.recorderapp.ui.dialog.DialogPermissionNotify
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class HomeTest {
    @After
    fun tearDown() = endSplashHold()

    @Test
    fun eachEntryOpensItsScreen() {
        prepareHost()
        // With the language already chosen, the activity after the splash is expected to be
        // HomeActivity, and the cast below fails otherwise.
        AppPreferences.isFirstSettingLanguage = false
        val home = Host.next(Host.start(launchIntent()))!!.get() as HomeActivity
        answerPermissions(home, granted = true) // the notification prompt of a first open
        // Right after the splash ad, the interstitial gate lets each entry through without an ad.
        with(home.binding) {
            listOf(
                btnRecord to MainActivity::class.java, btnSetting to SettingActivity::class.java,
                btnEffect to RecordEffectActivity::class.java, btnTextToSpeed to SpeechToTextActivity::class.java,
                btnVoiceChange to VoiceChangerActivity::class.java,
            ).forEach { (entry, screen) ->
                entry.performClick()
                assertEquals(screen.name, nextStarted()!!.component!!.className)
            }
            // My recordings asks for the audio files first, and opens once they are granted.
            btnMyRecordings.performClick()
            // READ_MEDIA_AUDIO must be the only permission asked for before the recordings list
            // opens.
            assertEquals(Manifest.permission.READ_MEDIA_AUDIO, shadowOf(home).lastRequestedPermission.requestedPermissions.single())
            answerPermissions(home, granted = true)
            assertEquals(MyRecordingActivity::class.java.name, nextStarted()!!.component!!.className)
        }
    }

    @Test
    fun openingHomeEntersTheRecordingsFolderInTheDatabase() {
        prepareHost()
        // A two-second file is put in the Music folder before HomeActivity starts, so it is
        // already there when home opens.
        val file = MediaStoreHost.record("Interview.m4a", 2)
        Host.start(Intent(Host.app, HomeActivity::class.java))
        val rows = FileAudioRepository(AppModule.provideDatabase(Host.app))
        // getFileAudio returns null until the row exists, so ?. keeps the wait from throwing until
        // the row appears with the tag_none string.
        waitUntil { runBlocking { rows.getFileAudio(file.path).first() }?.tag == Host.app.getString(R.string.tag_none) }
    }

    @Test
    fun notificationsDeniedOnTheFirstOpenLeadToTheSettingsDialogOnTheNext() {
        val first = open(HomeActivity::class.java)
        assertEquals(Manifest.permission.POST_NOTIFICATIONS, shadowOf(first.get()).lastRequestedPermission.requestedPermissions.single())
        answerPermissions(first.get(), granted = false)
        // Answering the first prompt clears the first-open flag, and the next open depends on
        // that.
        assertFalse(AppPreferences.isFirstOpenApp)
        first.pause().stop().destroy()

        val next = Host.start(Intent(Host.app, HomeActivity::class.java)).get() as HomeActivity
        val dialog = next.supportFragmentManager.findFragmentByTag("DialogPermissionNotify") as DialogPermissionNotify
        dialog.binding!!.btnContinue.performClick()
        val settings = nextStarted()!!
        // The settings intent opens this app's own details page through the package: URI.
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.action)
        assertEquals("package:${Host.app.packageName}", settings.dataString)
    }

    @Test
    fun notificationsDeniedAgainOnALaterOpenLeadToTheSettingsDialog() {
        prepareHost()
        AppPreferences.isFirstOpenApp = false
        val packages = shadowOf(Host.app.packageManager)
        // A rationale of true before the prompt stands for an earlier denial, and with
        // isFirstOpenApp false this open is not the first.
        packages.setShouldShowRequestPermissionRationale(Manifest.permission.POST_NOTIFICATIONS, true)
        val home = Host.start(Intent(Host.app, HomeActivity::class.java)).get() as HomeActivity
        // Denied again, the system asks no more
        packages.setShouldShowRequestPermissionRationale(Manifest.permission.POST_NOTIFICATIONS, false)
        answerPermissions(home, granted = false)
        // The dialog may be added only after the permission result comes in, so the test waits for
        // it rather than checking at once.
        waitUntil { home.supportFragmentManager.findFragmentByTag("DialogPermissionNotify") is DialogPermissionNotify }
    }
}
