/*
 * Checks how IntersAdPool loads and shows interstitials and how it reports one status for its
 * units. Each test builds a pool, calls loadAds, waits on the main looper until the status it
 * expects, then calls showAds with an Events recorder and compares the recorded callbacks in
 * order. InterstitialSafeTimer.intervalTimeInMs is global and shared: setUp turns spacing off with
 * -1, and only the timer test sets a real interval.
 */
package com.fenvano.ads.interstitial

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import com.fenvano.ads.AdsTestActivity
import com.fenvano.ads.Events
import com.fenvano.ads.base.AdLoadStrategy
import com.fenvano.ads.base.AdStatus
import com.fenvano.ads.base.AdStatus.Failure
import com.fenvano.ads.base.AdStatus.Loading
import com.fenvano.ads.base.AdStatus.None
import com.fenvano.ads.base.AdStatus.Ready
import com.fenvano.ads.base.AdStatus.Shown
import com.fenvano.ads.idleUntil
import com.google.firebase.FirebaseApp
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class IntersAdPoolTest {
    /**
     * JUnit creates a new instance for each test, so every test gets its own resumed activity.
     */
    private val activity = Robolectric.buildActivity(AdsTestActivity::class.java).setup().get()

    @Before
    fun setUp() {
        // FirebaseApp is set up before any pool is created or loaded.
        FirebaseApp.initializeApp(ApplicationProvider.getApplicationContext())
        // no spacing between interstitials, except in the timer test
        InterstitialSafeTimer.intervalTimeInMs = -1
    }

    /**
     * Starts a load and blocks until the pool reports Ready, then returns the pool so a show can
     * be chained onto it.
     */
    private fun loaded(pool: IntersAdPool): IntersAdPool {
        pool.loadAds(activity, 30_000, 1)
        idleUntil { pool.status == Ready }
        return pool
    }

    @Test
    fun interstitialIsShownBehindItsLoadingDialogThenReloaded() {
        // as the app's pool of interstitials between screens: a 1.2 s loading dialog before the ad
        val pool = loaded(IntersAdPool(arrayOf(IntersAdUnit("inters-1", "inters")), "inter_all_pool",
            AdLoadStrategy.Alternative, true, true, 1200L))
        val events = Events()
        // The flags ask the pool to reload after the show and to load first if no ad is present.
        pool.showAds(activity, reload = true, loadIfNotExist = true, adShowCallback = events)
        idleUntil { "closed:inters-1" in events.list }

        // nextAction is recorded before the ad is shown, and the close comes last.
        assertEquals(listOf("next", "shown:inters-1", "impression:inters-1", "closed:inters-1"), events.list)
        // the impression loaded the pool again, and the loading dialog went once the ad was up
        idleUntil { pool.status == Ready }
        // The loading dialog is asserted to exist; the wait ends once it has been dismissed.
        idleUntil { !pool.loadingDialog!!.isShowing }
    }

    @Test
    fun poolStatusCombinesItsUnitsInOrder() {
        // No loading happens here: each unit's _adStatus is set directly, and pool.status is read.
        val units = arrayOf(IntersAdUnit("a"), IntersAdUnit("b"), IntersAdUnit("c"))
        val pool = IntersAdPool(units, "combined", enable = true)
        fun combined(vararg statuses: AdStatus): AdStatus {
            statuses.forEachIndexed { i, status -> units[i]._adStatus.value = status }
            return pool.status
        }
        // one loading or ready unit decides, whichever comes first
        assertEquals(Ready, combined(Failure, Shown, Ready))
        // Loading comes before Ready in the array, so the pool reports Loading.
        assertEquals(Loading, combined(Failure, Loading, Ready))
        assertEquals(Ready, combined(Ready, Loading, None))
        // otherwise shown outranks failed, and failed outranks none
        assertEquals(Shown, combined(Failure, Shown, Failure))
        assertEquals(Failure, combined(None, Failure, None))
        assertEquals(None, combined(None, None, None))
    }

    @Test
    fun alternativeLoadsUntilOneUnitLoadsAndParallelShowsTheFirstReady() {
        // a blank ad unit id fails to load, so the alternative loop goes on to the next unit
        val alternative = arrayOf(IntersAdUnit("", "blank"), IntersAdUnit("alt-b"), IntersAdUnit("alt-c"))
        loaded(IntersAdPool(alternative, "alternative", AdLoadStrategy.Alternative, enable = true))
        // The blank unit failed and alt-b loaded, so alt-c was never tried and still reads None.
        assertEquals(listOf(Failure, Ready, None), alternative.map { it.adStatus.value })

        val parallel = arrayOf(IntersAdUnit("par-a"), IntersAdUnit("par-b"))
        val pool = IntersAdPool(parallel, "parallel", AdLoadStrategy.Parallel, enable = true)
        pool.loadAds(activity, 30_000, 1)
        // Waits for every unit, because the pool status is already Ready once the first unit is.
        idleUntil { parallel.all { it.isAdReady() } }
        val events = Events()
        pool.showAds(activity, reload = false, adShowCallback = events)
        idleUntil { "closed:par-a" in events.list }
        // par-a, first in the array, is the one shown, and par-b stays Ready for a later show.
        assertEquals(listOf(Shown, Ready), parallel.map { it.adStatus.value })
    }

    @Test
    fun safeTimerRefusesAShowInsideTheIntervalAndAllowsItAfter() {
        // One second is the shortest gap allowed between interstitials in this test.
        InterstitialSafeTimer.intervalTimeInMs = 1000
        val pool = loaded(IntersAdPool(arrayOf(IntersAdUnit("timed")), "timed", enable = true))
        InterstitialSafeTimer.startTimer() // another interstitial was just shown

        val refused = Events()
        pool.showAds(activity, reload = false, adShowCallback = refused)
        // Inside the interval the pool calls next and closed without showing the ad, so the ad
        // stays Ready.
        assertEquals(listOf("next", "closed:timed"), refused.list)
        assertEquals(Ready, pool.status)

        // Sleeps on the real clock for 1100 ms, longer than the 1000 ms interval, before trying
        // again.
        Thread.sleep(1100)
        val allowed = Events()
        pool.showAds(activity, reload = false, adShowCallback = allowed)
        idleUntil { "closed:timed" in allowed.list }
        // Index 1 follows the "next" entry, so the ad was really shown this time.
        assertEquals("shown:timed", allowed.list[1])
        // the show restarted the timer
        val again = Events()
        // The pool is loaded again and shown at once; the show above restarted the timer, so this
        // one is refused.
        loaded(pool).showAds(activity, reload = false, adShowCallback = again)
        assertEquals(listOf("next", "closed:timed"), again.list)
    }
}
