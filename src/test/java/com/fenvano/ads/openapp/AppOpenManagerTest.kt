package com.fenvano.ads.openapp

import android.app.Activity
import android.app.Application
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.test.core.app.ApplicationProvider
import com.fenvano.ads.Events
import com.fenvano.ads.idleUntil
import com.fenvano.ads.interstitial.InterstitialSafeTimer
import com.fenvano.ads.settle
import com.google.firebase.FirebaseApp
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * The manager as the app sets it up, with the splash and language screens left out. Those screens
 * aren't built yet: stand-in screens take their place here.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AppOpenManagerTest {
    class SplashScreen : Activity()
    class LanguageScreen : Activity()
    class HomeScreen : Activity()

    private val shows = Events()
    private var screen: Activity? = null // the manager holds it weakly

    /** The app comes to the foreground on [screen]. */
    private fun foreground(screen: Class<out Activity>) {
        AppOpenManager.onStateChanged(ProcessLifecycleOwner.get(), Lifecycle.Event.ON_STOP)
        this.screen = Robolectric.buildActivity(screen).get()
        AppOpenManager.onActivityStarted(this.screen!!)
        AppOpenManager.onStateChanged(ProcessLifecycleOwner.get(), Lifecycle.Event.ON_START)
        settle()
    }

    private fun adsShown() = shows.list.count { it == "closed:app-open" }

    @Test
    fun appOpenAdSkipsTheDisabledScreensAndAResumeDisabledOnce() {
        FirebaseApp.initializeApp(ApplicationProvider.getApplicationContext())
        InterstitialSafeTimer.intervalTimeInMs = -1
        AppOpenManager.setup("app-open", "app_open_manager", true, shows, SplashScreen::class.java,
            LanguageScreen::class.java)
        AppOpenManager.loadAds(ApplicationProvider.getApplicationContext(), null)
        settle()

        foreground(SplashScreen::class.java)
        foreground(LanguageScreen::class.java)
        assertEquals(0, adsShown())

        foreground(HomeScreen::class.java)
        idleUntil { adsShown() == 1 }
        assertEquals(listOf("next", "shown:app-open", "impression:app-open", "closed:app-open"), shows.list)

        // e.g. after a click on an ad: the next return to the app shows none, the one after does
        AppOpenManager.disableAppOpenResumeOnce()
        foreground(HomeScreen::class.java)
        assertEquals(1, adsShown())
        foreground(HomeScreen::class.java)
        idleUntil { adsShown() == 2 }
    }
}
