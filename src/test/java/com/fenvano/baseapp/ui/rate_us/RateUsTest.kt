/*
 * Robolectric tests that drive the rate-us flow through the app's screens: RateNowDialog, then
 * RatingUsDialog, then either FeedbackActivity or a store link, checking the open counter in
 * preferences on the way. formAnswers starts a loopback HTTP server and, by reflection, points
 * NetworkingTool's googleFormService at it, so the feedback screen's form post lands in a list the
 * tests assert on. tearDown stops that server and clears the field.
 */
package com.fenvano.baseapp.ui.rate_us

import android.Manifest
import android.content.Intent
import androidx.appcompat.app.AppCompatActivity
import com.dortazo.recorderapp.Host
import com.dortazo.recorderapp.data.local.AppPreferences
import com.dortazo.recorderapp.ui.activity.HomeActivity
import com.dortazo.recorderapp.ui.activity.MainActivity
import com.dortazo.recorderapp.ui.activity.endSplashHold
import com.dortazo.recorderapp.ui.activity.launchIntent
import com.dortazo.recorderapp.ui.activity.nextStarted
import com.dortazo.recorderapp.ui.activity.pauseFrames
import com.dortazo.recorderapp.ui.activity.prepareHost
import com.dortazo.recorderapp.ui.activity.waitUntil
import com.fenvano.baseapp.data.model.RatingState
import com.fenvano.baseapp.data.remote.GoogleFormService
import com.fenvano.baseapp.databinding.ActivityFeedbackBinding
import com.fenvano.baseapp.databinding.DialogRateNowBinding
import com.fenvano.baseapp.databinding.DialogRatingUsBinding
import com.fenvano.baseapp.ui.rate_us.feedback.FeedbackActivity
import com.fenvano.baseapp.utils.BaseAppPreferences
import com.fenvano.baseapp.utils.FeedbackCollector
import com.fenvano.data.network.NetworkingTool
import com.google.android.material.chip.Chip
import com.sun.net.httpserver.HttpServer
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URLDecoder
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import retrofit2.Retrofit

@RunWith(RobolectricTestRunner::class)
class RateUsTest {
    private var form: HttpServer? = null
    /**
     * Reflective handle on NetworkingTool's private googleFormService field, opened so a test can
     * replace it; NetworkingTool itself is the receiver of set.
     */
    private val formService = NetworkingTool::class.java.getDeclaredField("googleFormService").apply { isAccessible = true }

    @After
    fun tearDown() {
        endSplashHold()
        form?.stop(0)
        // Clearing the swapped service keeps a later test from posting to this test's stopped
        // server.
        formService.set(NetworkingTool, null)
    }

    /** Google's form stands on a local server: the app's form service, pointed at it, gets the sent fields. */
    private fun formAnswers(): MutableList<Map<String, String>> {
        val answers = mutableListOf<Map<String, String>>()
        // Port 0 lets the system pick a free loopback port, which is read back when the base URL
        // is built.
        form = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0).apply {
            // Only posts to this path are recorded; the base URL ends at /forms/d/e/, so the
            // service's endpoint has to resolve here for answers to arrive.
            createContext("/forms/d/e/YOUR_FORM_ID/formResponse") { exchange ->
                answers += exchange.requestBody.readBytes().toString(Charsets.UTF_8).split("&").associate {
                    // The body is parsed as form encoding: "entry.1=3&entry.2=Louder+please" gives
                    // entry.1 to "3" and entry.2 to "Louder please"; only values are decoded, and
                    // a repeated key keeps its last value.
                    it.substringBefore("=") to URLDecoder.decode(it.substringAfter("="), "UTF-8")
                }
                exchange.sendResponseHeaders(200, -1)
                exchange.close()
            }
            start()
        }
        val url = "http://${form!!.address.address.hostAddress}:${form!!.address.port}/forms/d/e/"
        // A Retrofit service is built from FeedbackCollector.service against the local URL and
        // written into NetworkingTool, replacing the service it held.
        formService.set(NetworkingTool, Retrofit.Builder().baseUrl(url).build().create(FeedbackCollector.service) as GoogleFormService)
        return answers
    }

    /**
     * Throws if no fragment has the tag or it has no view yet, so call it only after waitUntil has
     * seen the tag.
     */
    private fun dialog(screen: AppCompatActivity, tag: String) =
        screen.supportFragmentManager.findFragmentByTag(tag)!!.requireView()

    /** The record screen of a user who has answered its permission prompts. */
    private fun prepareUser() {
        prepareHost()
        pauseFrames()
        shadowOf(Host.app).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.POST_NOTIFICATIONS)
        AppPreferences.isShowPermissionBattery = true
    }

    @Test
    fun rateUsOnTheFourthOpenThenTheFeedbackFormSendsRateTagsAndText() {
        prepareUser()
        AppPreferences.isFirstSettingLanguage = false
        // Three opens are already counted, so this launch is the fourth one the test name refers
        // to.
        BaseAppPreferences.countOpenApp = 3
        val home = Host.next(Host.start(launchIntent()))!!
        (home.get() as HomeActivity).binding.btnRecord.performClick()
        val main = Host.next(home)!!.get() as MainActivity
        waitUntil { main.supportFragmentManager.findFragmentByTag("RateNowDialog") != null }
        // Once the dialog is up, the open counter holds RatingState.INIT.state.
        assertEquals(RatingState.INIT.state, BaseAppPreferences.countOpenApp)

        DialogRateNowBinding.bind(dialog(main, "RateNowDialog")).goodButton.performClick()
        waitUntil { main.supportFragmentManager.findFragmentByTag("RatingUsDialog") != null }
        with(DialogRatingUsBinding.bind(dialog(main, "RatingUsDialog"))) {
            ratingBar.rating = 3f
            rateButton.performClick()
        }
        // A rating of 3 makes the next started activity FeedbackActivity, which Host.start then
        // launches.
        val feedback = Host.start(nextStarted()!!).get() as FeedbackActivity
        // The form service is swapped in after the feedback screen starts but before Send, the
        // point by which it has to be in place.
        val answers = formAnswers()
        with(ActivityFeedbackBinding.bind(feedback.findViewById<android.view.ViewGroup>(android.R.id.content).getChildAt(0))) {
            (chipGroup.getChildAt(0) as Chip).performClick()
            edtContent.setText("Louder please")
            btnSend.performClick()
        }
        // The post arrives on the server's thread, so the test waits both for it and for the
        // screen to finish.
        waitUntil { answers.isNotEmpty() && feedback.isFinishing }
        val sent = answers.single()
        // Field entry.1751277515 holds the star rating, entry.231718603 the first chip's label,
        // entry.1458197126 the typed text, and entry.504278306 a value the test only requires to
        // be non-empty.
        assertEquals("3", sent["entry.1751277515"])
        assertEquals(Host.app.getString(com.dortazo.recorderapp.R.string.feedback_bugs), sent["entry.231718603"])
        assertEquals("Louder please", sent["entry.1458197126"])
        assertTrue(sent["entry.504278306"]!!.isNotEmpty())
        assertTrue(BaseAppPreferences.doneRatingFlow)
    }

    @Test
    fun notReallyOpensTheFormAndFiveStarsTheStoreAfterWhichTheCountStops() {
        prepareUser()
        BaseAppPreferences.countOpenApp = 4
        // MainActivity is started directly; with countOpenApp at 4 the dialog is expected on this
        // first visit.
        val record = Host.start(Intent(Host.app, MainActivity::class.java))
        val main = record.get() as MainActivity
        val rateNow = { main.supportFragmentManager.findFragmentByTag("RateNowDialog") }
        waitUntil { rateNow() != null }
        val first = rateNow()
        DialogRateNowBinding.bind(first!!.requireView()).notReallyButton.performClick()
        // Not really goes straight to the feedback screen, with no rating dialog in between.
        assertEquals(FeedbackActivity::class.java.name, nextStarted()!!.component!!.className)

        // The fourth visit to the record screen asks again.
        AppPreferences.countHomeActivate = 3
        // Pausing and resuming the same activity runs its resume again, which is what brings the
        // dialog back.
        record.pause().resume()
        // The !== check waits for a new dialog instance rather than the first one.
        waitUntil { rateNow() != null && rateNow() !== first }
        assertEquals(RatingState.START.state, BaseAppPreferences.countOpenApp)
        DialogRateNowBinding.bind(rateNow()!!.requireView()).goodButton.performClick()
        waitUntil { main.supportFragmentManager.findFragmentByTag("RatingUsDialog") != null }
        with(DialogRatingUsBinding.bind(dialog(main, "RatingUsDialog"))) {
            ratingBar.rating = 5f
            rateButton.performClick()
        }
        // Five stars opens the store's market URI for this package instead of the feedback form.
        assertEquals("market://details?id=${Host.app.packageName}", nextStarted()!!.dataString)

        // Rated: the next open no longer counts toward asking again.
        Host.start(launchIntent())
        // The counter still reads START after another launch, so once rated, opens no longer move
        // it.
        assertEquals(RatingState.START.state, BaseAppPreferences.countOpenApp)
    }
}
