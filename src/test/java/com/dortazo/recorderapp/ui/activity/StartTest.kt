/*
 * Runs the program's start screens. On a first run the launcher leads through language, onboarding
 * and welcome to Home. On a later run Splash goes straight to Home. Onboarding is also opened
 * alone to check its ad pages. Each step follows the activity the previous one starts via
 * Host.next(), and endSplashHold() after each test resets the static splash flag.
 */
package com.dortazo.recorderapp.ui.activity

import android.content.Intent
import android.view.View
import android.widget.TextView
import com.dortazo.recorderapp.Host
import com.dortazo.recorderapp.data.local.AppPreferences
import com.dortazo.recorderapp.ui.activity.onboard.OnboardActivity
import com.dortazo.recorderapp.ui.activity.onboard.WelcomeActivity
import com.dortazo.recorderapp.ui.adapter.LanguageAdapter
import com.fenvano.baseapp.utils.BaseAppPreferences
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The program's start: Splash to Home, the first time through the language and onboarding screens. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class StartTest {
    @After
    fun tearDown() = endSplashHold()

    @Test
    fun firstRunGoesThroughLanguageAndOnboardingToHome() {
        // On a first run, the launch goes on to the language screen.
        val language = Host.next(launchApp())!!
        val lang = language.get() as LanguageActivity
        lang.binding.btnApply.performClick() // nothing picked yet: stays
        (lang.binding.rvLanguageList.findViewHolderForAdapterPosition(6) as LanguageAdapter.ViewHolder)
            .btnSelectLang.performClick()
        // Row 6 was picked, so applying saves fr and opens onboarding.
        lang.binding.btnApply.performClick()
        val onboard = Host.next(language)!!
        assertEquals("fr", AppPreferences.lang)

        // The remote-config defaults turn both full-screen ad pages on; each moves on by itself.
        val pages = (onboard.get() as OnboardActivity).binding
        // Five pages: three ordinary ones and ad pages at indices 1 and 3.
        assertEquals(5, pages.viewPager.adapter!!.itemCount)
        // Each Next lands on an ad page, which hides the bottom bar and moves on by itself. The
        // second wait steps in whole seconds.
        for (adPage in listOf(1, 3)) {
            pages.btnNextOb.performClick()
            waitUntil { pages.viewPager.currentItem == adPage && pages.linearLayoutBottom.visibility == View.GONE }
            waitUntil(stepMs = 1_000) { pages.viewPager.currentItem == adPage + 1 }
        }
        assertEquals(View.VISIBLE, pages.btnStartOb.visibility)
        pages.btnStartOb.performClick()
        val welcome = Host.next(onboard)!!
        (welcome.get() as WelcomeActivity).binding.btnNext.performClick() // behind the interstitial
        val home = Host.next(welcome)!!
        assertEquals(HomeActivity::class.java, home.get().javaClass)
        assertEquals("fr", home.get().resources.configuration.locales[0].language)
        assertEquals("Effets vocaux", ((home.get() as HomeActivity).binding.btnEffect.getChildAt(0) as TextView).text.toString())
        // Home's intent carries FLAG_ACTIVITY_NEW_TASK, checked by masking its flags.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, home.get().intent.flags and Intent.FLAG_ACTIVITY_NEW_TASK)
    }

    @Test
    fun laterRunGoesFromSplashToHomeInTheChosenLanguage() {
        prepareHost()
        // With the language marked as set, launching goes straight to Home in the saved de locale,
        // and the open count rises by one.
        AppPreferences.isFirstSettingLanguage = false
        AppPreferences.lang = "de"
        val opens = BaseAppPreferences.countOpenApp
        val home = Host.next(Host.start(launchIntent()))!!
        assertEquals(HomeActivity::class.java, home.get().javaClass)
        assertEquals("de", home.get().resources.configuration.locales[0].language)
        assertEquals(opens + 1, BaseAppPreferences.countOpenApp)
    }

    @Test
    fun onboardingHasAnAdPageOnlyForTheFlagsThatAreOn() {
        prepareHost()
        AppPreferences.nativeOnboard = false
        AppPreferences.nativeOnboard2 = true
        val onboard = Host.start(Intent(Host.app, OnboardActivity::class.java))
        val pages = (onboard.get() as OnboardActivity).binding
        // With only the second ad flag on there are four pages.
        assertEquals(4, pages.viewPager.adapter!!.itemCount)
        pages.btnNextOb.performClick()
        // Lets a second pass without a condition, since the first Next reached an ordinary page
        // and the bar must still be visible.
        Host.runUntil(maxMs = 1_000) { false }
        assertEquals(View.VISIBLE, pages.linearLayoutBottom.visibility)
        pages.btnNextOb.performClick()
        // The second Next reaches the ad page at index 2. It hides the bar and moves on to index
        // 3, the last page, where the start button shows.
        waitUntil { pages.linearLayoutBottom.visibility == View.GONE }
        waitUntil(stepMs = 1_000) { pages.viewPager.currentItem == 3 }
        assertEquals(View.VISIBLE, pages.btnStartOb.visibility)
    }
}
