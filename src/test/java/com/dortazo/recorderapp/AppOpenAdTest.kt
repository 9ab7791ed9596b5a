package com.dortazo.recorderapp

import android.app.Activity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.startup.InitializationProvider
import com.dortazo.recorderapp.ui.activity.LanguageActivity
import com.dortazo.recorderapp.ui.activity.endSplashHold
import com.dortazo.recorderapp.ui.activity.launchIntent
import com.dortazo.recorderapp.ui.activity.prepareHost
import com.dortazo.recorderapp.ui.activity.waitUntil
import com.dortazo.recorderapp.ui.adapter.LanguageAdapter
import com.fenvano.ads.interstitial.InterstitialSafeTimer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLog

/** The app-open ad that VoiceRecorderApplication sets up, shown when the app comes back to the foreground. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class AppOpenAdTest {
    private var screen: ActivityController<Activity>? = null

    @After
    fun tearDown() {
        endSplashHold()
        screen?.pause()?.stop() // the process lifecycle is static: leave it in the background
    }

    private fun adsShown() = ShadowLog.getLogsForTag("ads_AppOpenAdUnit").count { it.msg.startsWith("showAd:") }

    /** The user leaves the app from [screen] and comes back to it. */
    private fun leaveAndReturn(screen: ActivityController<Activity>) {
        screen.pause().stop()
        waitUntil { ProcessLifecycleOwner.get().lifecycle.currentState == Lifecycle.State.CREATED }
        screen.restart().resume() // restart() starts it too
    }

    @Test
    fun appOpenAdOnReturningToTheAppExceptOnTheLanguageScreen() {
        prepareHost()
        // Android starts the app's startup provider with the process; it starts the process lifecycle.
        Robolectric.setupContentProvider(InitializationProvider::class.java)
        val language = Host.next(Host.start(launchIntent()))!!
        screen = language
        InterstitialSafeTimer.intervalTimeInMs = 0 // as a remote inters_interval of 0: no spacing after the splash ad
        leaveAndReturn(language)
        Host.runUntil(maxMs = 500) { false }
        assertEquals(0, adsShown())

        with((language.get() as LanguageActivity).binding) {
            (rvLanguageList.findViewHolderForAdapterPosition(0) as LanguageAdapter.ViewHolder).btnSelectLang.performClick()
            btnApply.performClick()
        }
        val onboard = Host.next(language)!!
        screen = onboard
        leaveAndReturn(onboard)
        waitUntil { adsShown() == 1 }
    }
}
