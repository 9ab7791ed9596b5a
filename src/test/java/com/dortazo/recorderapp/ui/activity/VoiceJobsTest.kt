/*
 * Runs the voice effect, text-to-speech and voice-changer flows from Home on real screens, on
 * RecordHost's setup plus a local VoiceServer for model downloads. Each flow test starts through
 * prepareHost(), taps real views and follows started screens with Host.next(). Helpers fill in
 * what the test doubles leave out: speakInto() writes the audio a recorder or speech engine would
 * have made, saveInDialog() drives the shared save dialog, row() reads a saved row, and
 * assertShared() checks the share chooser. Taps on lists first wait out the app's tap debounce.
 */
package com.dortazo.recorderapp.ui.activity

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.content.pm.Signature
import android.content.pm.SigningInfo
import android.net.Uri
import android.os.Bundle
import android.os.Looper
import android.speech.SpeechRecognizer
import android.speech.tts.TextToSpeech
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.dortazo.recorderapp.Host
import com.dortazo.recorderapp.R
import com.dortazo.recorderapp.ads.AdProvider
import com.dortazo.recorderapp.data.local.AppPreferences
import com.dortazo.recorderapp.data.local.repositories.FileAudioRepository
import com.dortazo.recorderapp.data.model.FileModel
import com.dortazo.recorderapp.di.AppModule
import com.dortazo.recorderapp.ui.dialog.DialogDownloadFailed
import com.dortazo.recorderapp.ui.dialog.DialogSpeakVoiceChanger
import com.dortazo.recorderapp.ui.dialog.DialogVoiceChangeFragment
import com.dortazo.recorderapp.ui.dialog.DialogVoiceChanger
import com.dortazo.recorderapp.utils.EffectList
import com.dortazo.recorderapp.utils.FileUtils
import com.fenvano.ads.base.AdStatus
import com.k2fsa.sherpa.onnx.GeneratedAudio
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetAddress
import java.net.InetSocketAddress
import java.time.Duration
import java.util.Locale
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.ShadowSpeechRecognizer
import org.robolectric.shadows.ShadowSystemClock
import org.robolectric.shadows.ShadowTextToSpeech
import voiceserver.VoiceServer

/** The voice effect, text-to-speech and voice-changer jobs, from Home on the real screens. */
@RunWith(RobolectricTestRunner::class)
class VoiceJobsTest {

    @Test
    fun recordUpToTheLimitThenPickARewardedEffectAndSaveIt() {
        val home = startHome()
        home.screen<HomeActivity>().binding.btnEffect.performClick()
        val record = Host.next(home)!!
        val recording = record.screen<RecordEffectActivity>().binding
        recording.btnRecord.performClick()
        // The recorder writes no file, so the take at temp_record.wav in the cache folder is
        // written here.
        speakInto(File(Host.app.cacheDir, "temp_record.wav"))
        // The recording runs to the 30 s limit by itself: the clock stops at 00:30/00:30 and the
        // meter hides. A later tap changes neither.
        assertTrue(Host.runUntil(40_000) { recording.tvTime.text == "00:30/00:30" && recording.viewRecord.visibility == View.GONE })
        recording.btnRecord.performClick()
        assertEquals("00:30/00:30", recording.tvTime.text)
        recording.btnNext.performClick()

        val effects = Host.next(record)!!
        val screen = effects.screen<VoiceEffectActivity>()
        val robot = EffectList.effects.first { it.titleResId == R.string.robot }
        robot.isReward = true // as EffectList gives it; the speech screen unlocks every effect
        // The rewarded effect is tapped only once the reward ad pool reports Ready.
        assertTrue(Host.runUntil { AdProvider.rewardAdPool.status == AdStatus.Ready })
        effect(screen.binding.recycleEffect, robot.titleResId).performClick()
        // Processing writes VoiceEffect_Temp.m4a and hides the loader. The reward clears the
        // effect's lock and hides its ad badge.
        assertTrue(Host.runUntil { screen.stringPathVoice.endsWith("VoiceEffect_Temp.m4a") && screen.binding.viewLoading.visibility == View.GONE })
        assertFalse(robot.isReward)
        assertEquals(View.GONE, effectAd(screen.binding.recycleEffect, robot.titleResId).visibility)

        // Original needs no processing: the playing path is at once the take itself.
        effect(screen.binding.recycleEffect, R.string.original).performClick()
        assertEquals(screen.fullPath, screen.stringPathVoice)
        assertEquals(View.GONE, screen.binding.viewLoading.visibility)

        // The robot effect is applied again, now unlocked, so the saved file carries it.
        effect(screen.binding.recycleEffect, robot.titleResId).performClick()
        Host.runUntil { screen.binding.viewLoading.visibility == View.GONE }
        screen.binding.btnSave.performClick()
        val saved = saveInDialog()
        // The file lands in the root folder under the dialog's name with _1 and .m4a, and its row
        // gets tag_none.
        val success = Host.next(effects)!!
        val path = success.get().intent.getStringExtra("path")!!
        assertEquals(File(FileUtils.rootFolder(Host.app), "$saved.m4a").path, path)
        assertTrue(File(path).isFile)
        assertTrue(Host.runUntil { row(path)?.tag == Host.app.getString(R.string.tag_none) })

        val shown = success.screen<EffectSuccessActivity>().binding
        assertEquals("$saved.m4a", shown.tvFileName.text)
        shown.tvShare.performClick()
        assertShared(path)
        shown.tvNewRecord.performClick()
        // New record returns to the record effect screen.
        assertEquals(RecordEffectActivity::class.java.name, Host.next(success)!!.get().javaClass.name)
    }

    @Test
    @Config(shadows = [SpeechEngine::class])
    fun typedTextIsSpokenToAFileThenGivenAnEffectAndSaved() {
        val home = startHome()
        home.screen<HomeActivity>().binding.btnTextToSpeed.performClick()
        val input = Host.next(home)!!
        val typing = input.screen<SpeechToTextActivity>().binding
        // The SpeechEngine shadow offers three languages. The test calls onInit with SUCCESS
        // itself, after which the screen shows the US language.
        val engine = shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance())
        engine.onInitListener.onInit(TextToSpeech.SUCCESS)
        assertEquals(Locale.US.displayLanguage, typing.tvLanguage.text)
        typing.btnChangeLanguage.performClick()
        val languages = shadowOf(Host.app).latestPopupWindow.contentView.requireViewById<RecyclerView>(R.id.rvConfig)
        assertTrue(Host.runUntil(maxMs = 2_000) { languages.findViewHolderForAdapterPosition(1) != null })
        // Row 1 of the language popup sets French on the label and on the engine.
        languages.findViewHolderForAdapterPosition(1)!!.itemView.requireViewById<View>(R.id.btn_select).performClick()
        assertEquals(Locale.FRENCH.displayLanguage, typing.tvLanguage.text)
        assertEquals(Locale.FRENCH, engine.currentLanguage)

        typing.inputText.setText("hello effects")
        typing.btnContinue.performClick()
        // Continue asks the engine to synthesize the typed text to a file.
        assertEquals("hello effects", engine.lastSynthesizeToFileText)
        // The engine writes the file, then reports on its own thread.
        speakInto(engine.lastSynthesizeToFile)
        // The thread is joined, so both callbacks have run before the next screen is looked for.
        Thread { engine.utteranceProgressListener.run { onStart("tts1"); onDone("tts1") } }.apply { start(); join() }

        val effects = Host.next(input)!!
        val screen = effects.screen<SpeechEffectActivity>()
        assertEquals("hello effects", screen.binding.tvText.text)
        effect(screen.binding.recycleEffect, R.string.alien).performClick()
        assertTrue(Host.runUntil { screen.stringPathVoice.endsWith("VoiceEffect_Temp.m4a") && screen.binding.viewLoading.visibility == View.GONE })
        effect(screen.binding.recycleEffect, R.string.original).performClick()
        assertEquals(screen.fullPath, screen.stringPathVoice)
        screen.binding.btnSave.performClick()
        val saved = saveInDialog()
        val success = Host.next(effects)!!
        val path = success.get().intent.getStringExtra("path")!!
        assertEquals(File(FileUtils.rootFolder(Host.app), "$saved.m4a").path, path)
        // For this flow only the row's existence is checked.
        assertTrue(Host.runUntil { row(path) != null })

        val shown = success.screen<SpeechSuccessActivity>().binding
        // The success screen shows the spoken text, and new record returns to typing.
        assertEquals("hello effects", shown.tvText.text)
        shown.tvShare.performClick()
        assertShared(path)
        shown.tvNewRecord.performClick()
        assertEquals(SpeechToTextActivity::class.java.name, Host.next(success)!!.get().javaClass.name)
    }

    @Test
    fun voiceModelDownloadedThenSpokenAndTypedTextSaidInTheVoice() {
        // The server is stopped in finally, so a failed assertion does not leave it bound.
        val server = VoiceServer().start()
        try {
            val home = startHome()
            // Server settings go in after Home opens, once remote config has written its own.
            useVoiceServer(server.apiUrl, server.apiDownload)
            home.screen<HomeActivity>().binding.btnVoiceChange.performClick()
            val voices = Host.next(home)!!
            pickVoice(voices)
            dialog<DialogVoiceChanger>(voices).binding.btnWatchAds.performClick()
            // Watching the ad downloads and decrypts the model into filesDir, and its bytes must
            // equal the server's model.
            assertTrue(File(Host.app.filesDir, "multi_model_decrypted.onnx").readBytes().contentEquals(server.model))

            var input = Host.next(voices)!!
            input.screen<VoiceChangeInputActivity>().binding.btnSpeak.performClick()
            // The system's permission controller takes the screen's second request: the microphone is granted.
            assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(Host.app).nextStartedActivity.action)
            val speaking = dialog<DialogSpeakVoiceChanger>(input).binding
            // Pausing the speech dialog, then the recognizer's result: the text field holds it
            // with a leading space.
            speaking.imgPause.performClick()
            shadowOf(ShadowSpeechRecognizer.getLatestSpeechRecognizer()).triggerOnResults(
                Bundle().apply { putStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION, arrayListOf("hello there")) })
            assertEquals(" hello there", speaking.inputTextVoice.text.toString())
            speaking.btnConvert.performClick()
            var success = Host.next(input)!!
            val path = success.get().intent.getStringExtra("path")!!
            // The converted file is under filesDir with a CR7_ prefix.
            assertTrue(path.startsWith("${Host.app.filesDir}/CR7_"))

            val shown = success.screen<VoiceChangedSuccessfullyActivity>().binding
            shown.tvSave.performClick()
            // Saving copies the file into the root folder under the dialog's name with _1. The
            // copy matches byte for byte and gets a row.
            val copy = File(FileUtils.rootFolder(Host.app), saveInDialog() + ".m4a")
            assertTrue(Host.runUntil { row(copy.path) != null })
            assertTrue(copy.readBytes().contentEquals(File(path).readBytes()))
            shown.btnShare.performClick()
            assertShared(path)
            shown.btnPlay.performClick()
            @Suppress("DEPRECATION")
            val played = shadowOf(Host.app).nextStartedActivity.getSerializableExtra("action_intent") as FileModel
            assertEquals(path, played.path)
            shown.tvNewRecord.performClick()
            assertTrue(Host.runUntil { success.get().isFinishing })
            // The success screen is torn down and the voice list brought back, as when the user
            // returns to it.
            success.pause().stop().destroy()
            voices.restart().resume()

            pickVoice(voices)
            dialog<DialogVoiceChanger>(voices).binding.btnWatchAds.performClick()
            input = Host.next(voices)!!
            // the system brings the screen back with its loading dialog, which no conversion stands behind any more
            input.screen<VoiceChangeInputActivity>().apply { DialogVoiceChangeFragment.show(supportFragmentManager, voiceChanger.imageRes) }
            dialog<DialogVoiceChangeFragment>(input)
            // The state is saved while the loading dialog shows, and the screen is rebuilt from
            // it. The restored dialog must then go away by itself.
            val state = Bundle().also { input.pause().saveInstanceState(it) }
            input.stop().destroy()
            // The unchecked cast widens the controller to the ActivityController<Activity> the
            // helpers take.
            input = Robolectric.buildActivity(VoiceChangeInputActivity::class.java, input.get().intent).setup(state) as ActivityController<Activity>
            assertTrue(Host.runUntil { input.screen<FragmentActivity>().supportFragmentManager.findFragmentByTag("DialogVoiceChangeFragment") == null })
            val typing = input.screen<VoiceChangeInputActivity>().binding
            typing.inputTextVoice.setText("typed words")
            // Typed text converts too. Home from the success screen opens in a new, cleared task.
            typing.btnContinue.performClick()
            success = Host.next(input)!!
            success.screen<VoiceChangedSuccessfullyActivity>().binding.btnHome.performClick()
            val home2 = Host.next(success)!!
            assertEquals(HomeActivity::class.java.name, home2.get().javaClass.name)
            assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK,
                home2.get().intent.flags and (Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK))
        } finally {
            server.stop()
        }
    }

    @Test
    fun failedDownloadOrWrongKeyShowsTheFailureAndTheScreenStaysUsable() {
        val server = VoiceServer().start()
        // A pass server whose key is no AES key.
        val wrongKey = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0).apply {
            // Bound to port 0 so the system picks a free loopback port, and /get replies 200 with
            // a fixed JSON body.
            createContext("/get") { it.sendResponseHeaders(200, 0); it.responseBody.use { out -> out.write("""{"pass":"wrong key"}""".toByteArray()) } }
            start()
        }
        try {
            prepareHost()
            var voices = Host.start(Intent(Host.app, VoiceChangerActivity::class.java))
            // The download address points at a path the server lacks, so the download fails and
            // the failure dialog opens.
            useVoiceServer(server.apiUrl, server.apiUrl + "missing")
            pickVoice(voices)
            dialog<DialogDownloadFailed>(voices).binding.btnCancel.performClick()

            // A screen opened later shows no failure of an earlier one.
            voices.pause().stop().destroy()
            voices = Host.start(Intent(Host.app, VoiceChangerActivity::class.java))
            val fragments = voices.screen<VoiceChangerActivity>().supportFragmentManager
            // Pending transactions run first, so a failure dialog carried over would be found.
            fragments.executePendingTransactions()
            assertNull(fragments.findFragmentByTag("DialogDownloadFailed"))

            // The model comes from the good server and the pass from the wrong one. Decryption
            // fails, the failure dialog shows and no decrypted model is left.
            useVoiceServer("http://${wrongKey.address.address.hostAddress}:${wrongKey.address.port}/", server.apiDownload)
            pickVoice(voices)
            dialog<DialogDownloadFailed>(voices).binding.btnCancel.performClick()
            assertFalse(File(Host.app.filesDir, "multi_model_decrypted.onnx").exists())

            // With both settings back on the good server, the same screen still reaches the voice
            // dialog.
            useVoiceServer(server.apiUrl, server.apiDownload)
            pickVoice(voices)
            dialog<DialogVoiceChanger>(voices)
        } finally {
            server.stop()
            // A delay of 0 closes the server at once, without waiting for open exchanges.
            wrongKey.stop(0)
        }
    }

    @Test
    fun fasterAndSlowerChangeTheSpeed() {
        // Effects are keyed by title: faster must have a speed above 1 and slower below it.
        val effects = EffectList.effects.associateBy { it.titleResId }
        assertTrue(effects.getValue(R.string.faster).speed > 1f)
        assertTrue(effects.getValue(R.string.slower).speed < 1f)
    }

    private fun startHome(): ActivityController<Activity> {
        prepareHost()
        return Host.start(Intent(Host.app, HomeActivity::class.java))
    }

    /** The recording host (media store, microphone and notifications granted), a clock and the app's signature. */
    private fun prepareHost() {
        RecordHost.prepare()
        // A device's clocks count from its boot, long before the app starts; debounced taps rely on it.
        ShadowSystemClock.advanceBy(Duration.ofMinutes(1))
        // Every media file reports a length of 1000 ms and no preparation delay.
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(1000, 0) }
        // The app's signing certificate.
        shadowOf(Host.app.packageManager).getInternalMutablePackageInfo(Host.app.packageName).signingInfo =
            Shadow.newInstanceOf(SigningInfo::class.java).also { shadowOf(it).setSignatures(arrayOf(Signature("0a1b2c"))) }
    }

    /** Points the api_url / api_download settings at a server, once the app's remote config has written its own. */
    private fun useVoiceServer(apiUrl: String, apiDownload: String) {
        val settings = Host.app.getSharedPreferences("VoiceRecorder", Context.MODE_PRIVATE)
        // Waits until api_download exists, so remote config has already written and these values
        // come after it.
        assertTrue(Host.runUntil { settings.contains("api_download") })
        AppPreferences.apiUrl = apiUrl
        AppPreferences.apiDownload = apiDownload
    }

    private fun pickVoice(voices: ActivityController<Activity>) {
        // Each pick waits out the debounce, then taps the first voice's item once the grid has
        // laid it out.
        afterTheTapDebounce()
        val grid = voices.screen<VoiceChangerActivity>().binding.rvVoiceChanger
        assertTrue(Host.runUntil(maxMs = 2_000) { grid.findViewHolderForAdapterPosition(0) != null })
        grid.findViewHolderForAdapterPosition(0)!!.itemView.requireViewById<View>(R.id.item).performClick()
    }

    private inline fun <reified T : DialogFragment> dialog(screen: ActivityController<Activity>): T {
        val fragments = screen.screen<FragmentActivity>().supportFragmentManager
        // Finds the dialog by its class's simple name as tag and waits until it is resumed, so its
        // binding is ready.
        assertTrue(Host.runUntil { (fragments.findFragmentByTag(T::class.java.simpleName) as? T)?.isResumed == true })
        return fragments.findFragmentByTag(T::class.java.simpleName) as T
    }

    /** A user's next tap on a list comes later than its debounce (500 ms, 1 s on the speech effects). */
    private fun afterTheTapDebounce() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1_100))

    /** The microphone's take, which Robolectric's MediaRecorder does not write. */
    private fun speakInto(file: File) {
        // 8000 zero samples at 8000 Hz: one second of silence, saved at the given path.
        GeneratedAudio(FloatArray(8000), 8000).save(file.path)
    }

    private fun effect(list: RecyclerView, titleResId: Int): View {
        afterTheTapDebounce()
        // The effect's index in EffectList.effects serves as the adapter position. The list
        // scrolls there and gets up to a second to bind that row.
        val position = EffectList.effects.indexOfFirst { it.titleResId == titleResId }
        list.scrollToPosition(position)
        Host.runUntil(maxMs = 1_000) { list.findViewHolderForAdapterPosition(position) != null }
        return list.findViewHolderForAdapterPosition(position)!!.itemView.requireViewById(R.id.btn_click)
    }

    /**
     * The ad badge sits in the same row as the click view.
     */
    private fun effectAd(list: RecyclerView, titleResId: Int): View =
        (effect(list, titleResId).parent as View).requireViewById(R.id.img_ads)

    /** Saves under the name the dialog offers, after the interstitial; returns the file's name. */
    private fun saveInDialog(): String {
        assertTrue(Host.runUntil { ShadowDialog.getLatestDialog()?.findViewById<View>(R.id.tvSave) != null })
        val dialog = ShadowDialog.getLatestDialog()!!
        val name = dialog.requireViewById<EditText>(R.id.edtName).text.toString()
        dialog.requireViewById<View>(R.id.tvSave).performClick()
        // The file is expected under the offered name with _1 added.
        return name + "_1"
    }

    private fun row(path: String) = runBlocking {
        // Reads the path's row from the flow's first emission.
        FileAudioRepository(AppModule.provideDatabase(Host.app)).getFileAudio(path).first()
    }

    private fun assertShared(path: String) {
        val chooser = shadowOf(Host.app).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        @Suppress("DEPRECATION")
        val uri = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)!!
        assertEquals("com.dortazo.recorderapp.fileprovider", uri.authority)
        assertEquals(File(path).name, uri.lastPathSegment)
    }

    @Suppress("UNCHECKED_CAST")
    private fun <T : Activity> ActivityController<Activity>.screen(): T = get() as T
}

/** The platform's speech engine, bound, with the languages it offers. */
@Implements(TextToSpeech::class)
class SpeechEngine : ShadowTextToSpeech() {
    @Implementation
    protected fun getAvailableLanguages(): Set<Locale> = setOf(Locale.US, Locale.UK, Locale.FRENCH)
}
