/*
 * Checks the settings screen and the language screen it opens, on a fixed w411dp-h891dp screen.
 * Each test opens SettingActivity through open() and taps real buttons. It then follows what the
 * app starts, through nextStarted() for intents and Host.next() for screens, and checks
 * preferences, window flags, night mode and the started intents.
 */
package com.dortazo.recorderapp.ui.activity

import android.content.Intent
import android.view.View
import android.view.WindowManager
import androidx.appcompat.app.AppCompatDelegate
import com.dortazo.recorderapp.Host
import com.dortazo.recorderapp.R
import com.dortazo.recorderapp.data.local.AppPreferences
import com.dortazo.recorderapp.ui.adapter.LanguageAdapter
import com.dortazo.recorderapp.ui.dialog.DialogSamplingRate
import com.fenvano.ads.interstitial.InterstitialSafeTimer
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class SettingActivityTest {
    @Test
    fun eachSettingDoesItsJob() {
        val settings = open(SettingActivity::class.java)
        val activity = settings.get() as SettingActivity
        with(activity.binding) {
            btnKeepOnScreen.performClick()
            assertTrue(AppPreferences.isKeepOnScreen)
            // Keep-on-screen sets both the preference and the window's FLAG_KEEP_SCREEN_ON bit.
            assertTrue(activity.window.attributes.flags and WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON != 0)

            btnSamplingRate.performClick()
            waitUntil { activity.supportFragmentManager.findFragmentByTag("DialogSamplingRate") != null }
            val rates = (activity.supportFragmentManager.findFragmentByTag("DialogSamplingRate") as DialogSamplingRate).binding!!.rlSampling
            // Row 1 of the sampling sheet stands for 44.1 kHz: the label reads 44.1kHz (CD) and
            // the preference holds 44.1f.
            rates.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
            assertEquals("44.1kHz (CD)", tvSamplingValue.text.toString())
            assertEquals(44.1f, AppPreferences.sampling)
            // A sheet the system restores is built without newInstance, and still sets the rate
            DialogSamplingRate().show(activity.supportFragmentManager, "restored")
            val restored = { (activity.supportFragmentManager.findFragmentByTag("restored") as DialogSamplingRate?)?.binding?.rlSampling }
            // The test waits for row 4's holder, since the new sheet's list is laid out only after
            // show(). Picking it stores 16f.
            waitUntil { restored()?.findViewHolderForAdapterPosition(4) != null }
            restored()!!.findViewHolderForAdapterPosition(4)!!.itemView.performClick()
            assertEquals(16f, AppPreferences.sampling)

            btnPolicy.performClick()
            // The policy button starts WebActivity titled text_privacy_policy, and its web view
            // loads the policy address.
            val web = Host.start(nextStarted()!!).get() as WebActivity
            assertEquals(activity.getString(R.string.text_privacy_policy), web.binding.tvTitle.text.toString())
            assertEquals("https://policy.example/privacy", shadowOf(web.binding.webView).lastLoadedUrl)

            btnShare.performClick()
            // Share starts a chooser whose inner intent's text ends with details?id= and this
            // package name.
            val share = nextStarted()!!.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
            assertTrue(share.getStringExtra(Intent.EXTRA_TEXT)!!.endsWith("details?id=${Host.app.packageName}"))

            btnFeedback.performClick()
            val mail = nextStarted()!!.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
            // Feedback wraps a mail intent with a mailto: selector and exactly one recipient.
            assertEquals("mailto:", mail.selector!!.dataString)
            assertArrayEquals(arrayOf("feedback@example.com"), mail.getStringArrayExtra(Intent.EXTRA_EMAIL))

            viewGuideBattery.performClick()
            assertEquals(AutoStartActivity::class.java.name, nextStarted()!!.component!!.className)

            btnChangeThemes.performClick()
            // The theme switch sets the default night mode to yes. The binding used above belongs
            // to the screen before recreation.
            assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode())
        }
        // The night mode recreated the screen: the switch shows dark, and turns back to light.
        (settings.get() as SettingActivity).binding.btnChangeThemes.performClick()
        assertEquals(AppCompatDelegate.MODE_NIGHT_NO, AppCompatDelegate.getDefaultNightMode())

        // An interstitial was just shown, so back closes the screen without another.
        InterstitialSafeTimer.startTimer()
        (settings.get() as SettingActivity).binding.ivBack.performClick()
        assertTrue(settings.get().isFinishing)
    }

    @Test
    fun languageFromSettingsGoesBackHomeInTheNewLanguage() {
        val settings = open(SettingActivity::class.java)
        val binding = (settings.get() as SettingActivity).binding
        binding.btnLanguage.performClick()
        // The language screen opened from settings shows its back button.
        var language = Host.next(settings)!!
        with((language.get() as LanguageActivity).binding) {
            assertEquals(View.VISIBLE, btnBack.visibility)
            btnApply.performClick() // the saved language again: back to Settings, no new screen
        }
        // Applying the already saved language finishes the screen and starts nothing.
        assertTrue(language.get().isFinishing)
        assertNull(shadowOf(Host.app).peekNextStartedActivity())

        binding.btnLanguage.performClick()
        language = Host.next(language)!!
        with((language.get() as LanguageActivity).binding) {
            (rvLanguageList.findViewHolderForAdapterPosition(7) as LanguageAdapter.ViewHolder).btnSelectLang.performClick()
            btnApply.performClick()
        }
        val home = Host.next(language)!!
        assertEquals(HomeActivity::class.java, home.get().javaClass)
        assertEquals("de", home.get().resources.configuration.locales[0].language)
        val newTask = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        // Masking with the union of both flags checks that each of them is set.
        assertEquals(newTask, home.get().intent.flags and newTask)
    }
}
