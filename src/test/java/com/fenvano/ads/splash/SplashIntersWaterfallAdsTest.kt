/*
 * Checks that the splash interstitial waterfall always ends by handing control back to the app.
 * setUp points ConnectivityCheck at a local ServerSocket and gives SplashIntersWaterfallAds a skip
 * timeout. Each test then calls setup and start, waits on the main looper, and compares the
 * callbacks recorded in app. Closing the socket makes the connectivity check fail.
 * SplashIntersWaterfallAds is a singleton, so tearDown destroys it and resets safeForOtherInters.
 */
package com.fenvano.ads.splash

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import com.fenvano.ads.AdsTestActivity
import com.fenvano.ads.Events
import com.fenvano.ads.SplashIntersWaterfallAds
import com.fenvano.ads.idleUntil
import com.fenvano.ads.interstitial.InterstitialSafeTimer
import com.google.firebase.FirebaseApp
import connectivity.ConnectivityCheck
import java.net.InetAddress
import java.net.ServerSocket
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The splash interstitial as the splash screen runs it: whatever happens, the app is entered. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SplashIntersWaterfallAdsTest {
    private val activity = Robolectric.buildActivity(AdsTestActivity::class.java).setup().get()
    /** What the connectivity check reaches instead of the public DNS server. */
    private val network = ServerSocket(0, 50, InetAddress.getLoopbackAddress())
    private val app = Events()

    @Before
    fun setUp() {
        FirebaseApp.initializeApp(ApplicationProvider.getApplicationContext())
        InterstitialSafeTimer.intervalTimeInMs = -1
        SplashIntersWaterfallAds.setSkipTimeout(23_000)
        // The check goes to the loopback address and the port the socket was bound to.
        ConnectivityCheck.host = network.inetAddress.hostAddress!!
        ConnectivityCheck.port = network.localPort
    }

    @After
    fun tearDown() {
        // Resets the singleton's shared state for the next test.
        SplashIntersWaterfallAds.destroy()
        SplashIntersWaterfallAds.safeForOtherInters = true
        network.close()
    }

    private fun start(vararg unitIds: String) {
        // The setup must come before start, which runs the waterfall over the given unit ids in
        // order.
        SplashIntersWaterfallAds.setup(unitIds.toList(), "ads_splash", true, AdsTestActivity::class.java)
        SplashIntersWaterfallAds.start(activity, activity, app)
    }

    @Test
    fun closingTheSplashAdEntersTheAppAndOtherInterstitialsWaitForTheReset() {
        // Other interstitials stay blocked for one second after the splash ad closes.
        SplashIntersWaterfallAds.setSafeForOtherIntersTimeout(1000)
        // a blank ad unit id fails to load: the waterfall goes on to the next unit
        start("", "splash-b")
        idleUntil { "closed:splash-b" in app.list }

        // The first unit fails and is reported by the alias inter_splash_unit_0 built from its
        // index. The waterfall then calls next again and shows splash-b.
        assertEquals(listOf("next", "temporaryFailed:inter_splash_unit_0",
            "next", "shown:splash-b", "impression:splash-b", "closed:splash-b"), app.list)
        // The flag is false right after the close and turns true again once the one-second timeout
        // set above has passed.
        assertFalse(SplashIntersWaterfallAds.safeForOtherInters)
        idleUntil { SplashIntersWaterfallAds.safeForOtherInters }
    }

    @Test
    fun aSplashAdThatFailsToLoadEntersTheApp() {
        start("", "")
        idleUntil { app.list.any { it.startsWith("failed:") } }

        // With both units blank, the last one ends the waterfall with a final failed callback
        // instead of another temporaryFailed.
        assertEquals(listOf("next", "temporaryFailed:inter_splash_unit_0", "next", "failed:"), app.list)
    }

    @Test
    fun withoutNetworkOrWhenTheAdTakesTooLongTheAppIsEntered() {
        // The 50 ms skip timeout runs out before the ad can leave its loading dialog.
        SplashIntersWaterfallAds.setSkipTimeout(50)
        start("splash-b")
        // the main looper's clock stands still, so the ad never leaves its loading dialog
        idleUntil(stepMs = 0) { "closed:" in app.list }
        // A timeout reports closed with no unit id, after next.
        assertEquals(listOf("next", "closed:"), app.list)

        network.close()
        app.list.clear()
        start("splash-b")
        // This is checked without any idling: when the network is down, the callback is already
        // recorded by the time start returns, and no "next" comes before it.
        assertEquals(listOf("closed:"), app.list)
    }
}
