/*
 * Drives the record screen end to end under Robolectric, with the Microphone and MediaScannerHost
 * shadows in place. Each test prepares RecordHost, opens a MainActivity through it, taps real
 * views, then uses waitFor until the recorder, the service, the notification or the database
 * reaches the expected state. Shared helpers read what the screen shows: state() maps the save row
 * and the record button's drawable to START, RECORDING or PAUSE, levels() reads the amplitude
 * meter, and notificationView() inflates the foreground notification so its buttons can be tapped.
 * RecordHost.close() runs after every test, so each one starts from its own prepare().
 */
package com.dortazo.recorderapp.ui.activity

import android.Manifest
import android.app.Activity
import android.app.NotificationManager
import android.content.Intent
import android.content.pm.PackageManager
import android.media.AudioManager
import android.provider.Settings
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.dortazo.recorderapp.Host
import com.dortazo.recorderapp.R
import com.dortazo.recorderapp.data.local.repositories.FileAudioRepository
import com.dortazo.recorderapp.data.model.FileAudioModel
import com.dortazo.recorderapp.di.AppModule
import com.dortazo.recorderapp.services.RecordService
import com.dortazo.recorderapp.ui.activity.RecordHost.waitFor
import com.dortazo.recorderapp.ui.dialog.DialogDiscardRecording
import com.dortazo.recorderapp.ui.dialog.DialogPermissionDenied
import com.dortazo.recorderapp.ui.dialog.DialogPermissionGrand
import com.dortazo.recorderapp.ui.dialog.DialogSamplingRate
import com.dortazo.recorderapp.utils.FileUtils
import com.visualizer.amplitude.AudioRecordView
import java.io.File
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowMediaRecorder.STATE_RECORDING
import org.robolectric.shadows.ShadowMediaRecorder.STATE_RELEASED
import org.robolectric.shadows.ShadowToast
import org.robolectric.util.ReflectionHelpers
import org.robolectric.util.ReflectionHelpers.ClassParameter

/** The recording jobs, from Home's Record entry, on MainActivity, RecordService and the data layer. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [Microphone::class, MediaScannerHost::class])
class RecordingTest {
    private val app get() = Host.app
    private val notifications get() = app.getSystemService(NotificationManager::class.java)
    /**
     * The newest recorder in the Microphone shadow's list. After a second start it points at the
     * new recorder, which is why tests keep an earlier one in a local before comparing.
     */
    private val mic get() = Microphone.recorders.last()
    /**
     * A new repository on each read, over the database AppModule provides to the app.
     */
    private val repository get() = FileAudioRepository(AppModule.provideDatabase(app)!!)

    /**
     * Derives the screen's mode from two views only. A hidden save row means START. Otherwise the
     * record button's drawable decides: ic_button_recording means RECORDING, and any other
     * drawable means PAUSE.
     */
    private fun MainActivity.state() = when {
        binding.llSave.visibility != View.VISIBLE -> "START"
        shadowOf(binding.btnRecord.drawable).createdFromResId == R.drawable.ic_button_recording -> "RECORDING"
        else -> "PAUSE"
    }

    /**
     * Reads the AudioRecordView's private amplitudes list by reflection, so tests can check that a
     * level set on Microphone reaches the meter. The cast is unchecked and takes the field to hold
     * Ints.
     */
    @Suppress("UNCHECKED_CAST")
    private fun MainActivity.levels() =
        AudioRecordView::class.java.getDeclaredField("amplitudes").apply { isAccessible = true }.get(binding.viewRecord) as List<Int>

    /**
     * Inflates the content view of the notification posted under id 15240 into a throwaway
     * FrameLayout and finds a view in it. Tests tap these views to drive the service as the
     * notification would.
     */
    private fun notificationView(id: Int): View =
        shadowOf(notifications).getNotification(15240).contentView.apply(app, FrameLayout(app)).findViewById(id)

    /**
     * Waits until a fragment of type T has a view, meaning it is shown, then returns the latest
     * such fragment. A sheet dismissed earlier has lost its view and is skipped.
     */
    private inline fun <reified T : Fragment> MainActivity.sheet(): T {
        val fragments = { supportFragmentManager.fragments.filterIsInstance<T>().filter { it.view != null } }
        assertTrue(waitFor { fragments().isNotEmpty() })
        return fragments().last()
    }

    /**
     * Taps record and waits until the newest recorder is in STATE_RECORDING. The isNotEmpty check
     * keeps mic from calling last() on an empty list before the first recorder exists.
     */
    private fun startRecording(a: MainActivity) {
        a.binding.btnRecord.performClick()
        assertTrue(waitFor { Microphone.recorders.isNotEmpty() && mic.state == STATE_RECORDING })
    }

    /**
     * Undoes what RecordHost.prepare set up, after every test, whether it passed or failed.
     */
    @After
    fun close() = RecordHost.close()

    @Test
    fun recordPauseResumeAndLeave() {
        RecordHost.prepare()
        val a = RecordHost.openRecorder()
        // A call holds the microphone: the tap only says so
        val audio = app.getSystemService(AudioManager::class.java)
        // While the mode is MODE_IN_CALL, the tap yields only the micro_not_avaiable toast and the
        // screen stays in START. The mode is reset before the real start.
        audio.mode = AudioManager.MODE_IN_CALL
        a.binding.btnRecord.performClick()
        assertEquals(app.getString(R.string.micro_not_avaiable), ShadowToast.getTextOfLatestToast())
        assertEquals("START", a.state())
        audio.mode = AudioManager.MODE_NORMAL

        startRecording(a)
        // Clock and meter are checked together: after one second the time reads 00:00:01 and the
        // 1200 set here appears among the amplitudes.
        Microphone.level = 1200
        assertTrue(waitFor { a.binding.tvTime.text == "00:00:01" && 1200 in a.levels() })
        assertEquals("RECORDING", a.state())
        // The take's path, relative to the app's root folder, must be Voice_, eight digits, _1 and
        // .m4a. For example, Voice_12345678_1.m4a matches, while the same name inside a subfolder
        // would not.
        assertTrue(Regex("Voice_\\d{8}_1\\.m4a").matches(File(mic.outputPath).relativeTo(FileUtils.rootFolder(app)).path))
        // The record service runs in the foreground under id 15240, the id notificationView()
        // reads.
        assertEquals(15240, shadowOf(RecordHost.service!!.get()).lastForegroundNotificationId)
        // Shown: its channel is not blocked
        assertTrue(notifications.getNotificationChannel(RecordService.channelId).importance > NotificationManager.IMPORTANCE_NONE)

        // One tap pauses the recorder: the screen shows PAUSE and the notification's status line
        // reads content_paused. A second tap resumes.
        a.binding.btnRecord.performClick()
        assertTrue(waitFor { mic.paused })
        assertEquals("PAUSE", a.state())
        assertEquals(app.getString(R.string.content_paused), (notificationView(R.id.tvStatus) as TextView).text)
        a.binding.btnRecord.performClick()
        assertTrue(waitFor { !mic.paused })
        assertEquals("RECORDING", a.state())

        // Back with a take asks first; leaving drops the take and the screen
        val take = File(mic.outputPath)
        a.onBackPressedDispatcher.onBackPressed()
        val sheet = a.sheet<DialogDiscardRecording>()
        assertEquals(app.getString(R.string.if_you_leave_now), sheet.binding!!.tvTitle.text)
        sheet.binding!!.tvDiscard.performClick()
        // Leaving counts as done only once the service is gone, the recorder released and the
        // activity finishing. The take's file must then be deleted.
        assertTrue(waitFor { RecordHost.service == null && mic.state == STATE_RELEASED && a.isFinishing })
        assertFalse(take.exists())
    }

    @Test
    fun notificationControlsAndReopenedScreen() {
        RecordHost.prepare()
        val a = RecordHost.openRecorder()
        // The controller of the screen just opened. Calling pause/stop and then
        // restart/start/resume on it stands for the user leaving for another app and coming back.
        val screenA = RecordHost.screens.last()
        startRecording(a)
        Microphone.level = 700
        assertTrue(waitFor { a.binding.tvTime.text == "00:00:01" && 700 in a.levels() })
        // fileSave holds the take's path. The reopened screen and the save toast are later checked
        // against it.
        val take = a.fileSave!!.path

        // Paused from the notification while in another app; the screen shows it on return
        screenA.pause().stop()
        // ivVoice toggles pause on the service while the screen is stopped. On return the screen
        // shows PAUSE without having been tapped.
        notificationView(R.id.ivVoice).performClick()
        assertTrue(waitFor { mic.paused })
        screenA.restart().start().resume()
        assertEquals("PAUSE", a.state())
        notificationView(R.id.ivVoice).performClick()
        assertTrue(waitFor { !mic.paused && a.state() == "RECORDING" })

        // Gone again, the notification reopens the take on a new screen, which catches up
        screenA.pause().stop()
        // The stopped screen's clock is read here and must stay frozen, while the screen reopened
        // below moves past it.
        val timeA = a.binding.tvTime.text
        Microphone.level = 300
        // The notification's content intent is started as a new activity, and it must reopen the
        // same take rather than begin another.
        val contentIntent = shadowOf(shadowOf(notifications).getNotification(15240).contentIntent).savedIntent
        val b = RecordHost.track(Host.start(contentIntent)) as MainActivity
        assertEquals(take, b.fileSave!!.path)
        // The times are zero-padded HH:MM:SS, so comparing them as text orders them by time; for
        // example, 00:00:03 > 00:00:02. The 700 set before b existed must be in b's meter, so the
        // new screen shows earlier levels, not only the current 300.
        assertTrue(waitFor { b.state() == "RECORDING" && 700 in b.levels() && b.binding.tvTime.text.toString() > timeA.toString() })
        assertEquals(timeA, a.binding.tvTime.text)

        // Saved from the notification: the take stays in the folder, the screen is ready for a new one
        notificationView(R.id.ivSave).performClick()
        // Saving from the notification stops the service, releases the recorder and returns b to
        // START. It also toasts the file name followed by the saved string, keeps the file and
        // clears fileSave.
        assertTrue(waitFor { RecordHost.service == null && b.state() == "START" && mic.state == STATE_RELEASED })
        assertEquals("${File(take).name} ${app.getString(R.string.saved)}", ShadowToast.getTextOfLatestToast())
        assertTrue(File(take).exists())
        assertNull(b.fileSave)
        startRecording(b)
        // A take begun after a save gets a path of its own.
        assertTrue(mic.outputPath != take)
    }

    @Test
    fun homeRecordEntryReopensARunningTake() {
        RecordHost.prepare()
        val a = RecordHost.openRecorder()
        startRecording(a)
        Microphone.level = 400
        assertTrue(waitFor { a.binding.tvTime.text == "00:00:01" && 400 in a.levels() })
        // The first screen goes to the background while the service keeps recording.
        RecordHost.screens.last().pause().stop()
        // Home's Record entry again: the new screen finds the running service and catches up
        Microphone.level = 300
        val c = RecordHost.openRecorder()
        // The new screen must reach RECORDING, show the 400 from before it opened and a time
        // within the first ten seconds. It must also point at the same take as the first screen.
        assertTrue(waitFor { c.state() == "RECORDING" && 400 in c.levels() && c.binding.tvTime.text.startsWith("00:00:0") })
        assertEquals(a.fileSave!!.path, c.fileSave!!.path)
    }

    @Test
    fun discardAsksAndCancelKeepsTheTake() {
        RecordHost.prepare()
        val a = RecordHost.openRecorder()
        startRecording(a)
        val take = File(mic.outputPath)

        // Discard first pauses the take and asks with the if_you_reset_now title. Cancel closes
        // the sheet and leaves the take paused, its file on disk and the service running.
        a.binding.llDiscard.performClick()
        var sheet = a.sheet<DialogDiscardRecording>()
        assertTrue(waitFor { mic.paused })
        assertEquals(app.getString(R.string.if_you_reset_now), sheet.binding!!.tvTitle.text)
        sheet.binding!!.tvCancel.performClick()
        assertTrue(waitFor { sheet.view == null })
        assertEquals("PAUSE", a.state())
        assertTrue(take.exists() && RecordHost.service != null)

        a.binding.llDiscard.performClick()
        sheet = a.sheet()
        // Confirming discard stops the service, releases the recorder, deletes the file and resets
        // the screen to START at 00:00:00.
        sheet.binding!!.tvDiscard.performClick()
        assertTrue(waitFor { RecordHost.service == null && mic.state == STATE_RELEASED })
        assertFalse(take.exists())
        assertEquals("START", a.state())
        assertEquals("00:00:00", a.binding.tvTime.text)
    }

    @Test
    fun saveWithNameAndNewTag() {
        RecordHost.prepare()
        val a = RecordHost.openRecorder()
        startRecording(a)
        // Save pauses the recorder and shows a dialog whose name field starts as the take's file
        // name without extension.
        a.binding.llSave.performClick()
        assertTrue(waitFor { mic.paused })
        var dialog = ShadowDialog.getLatestDialog()
        val name = dialog.findViewById<EditText>(R.id.edtName)
        assertEquals(File(mic.outputPath).nameWithoutExtension, name.text.toString())
        // An empty name is refused: the dialog stays
        name.setText("")
        dialog.findViewById<View>(R.id.tvSave).performClick()
        assertTrue(dialog.isShowing)
        name.setText("Interview")

        // A new tag from the tag list, then picked there
        dialog.findViewById<View>(R.id.view_tag).performClick()
        // The tag popup's add button opens a second dialog. Saving Lecture there closes it, and
        // the test waits until the latest dialog is a different one.
        shadowOf(app).latestPopupWindow.contentView.findViewById<View>(R.id.btn_add_tag).performClick()
        val addTag = ShadowDialog.getLatestDialog()
        addTag.findViewById<EditText>(R.id.edtName).setText("Lecture")
        addTag.findViewById<View>(R.id.tvSave).performClick()
        assertTrue(waitFor { ShadowDialog.getLatestDialog() !== addTag })
        // The latest dialog is the save dialog again, still holding the Interview name typed
        // before the tag detour.
        dialog = ShadowDialog.getLatestDialog()
        assertEquals("Interview", dialog.findViewById<EditText>(R.id.edtName).text.toString())
        dialog.findViewById<View>(R.id.view_tag).performClick()
        val tags = shadowOf(app).latestPopupWindow.contentView.findViewById<RecyclerView>(R.id.recycle_view)
        // A row is picked only once every adapter item has a laid-out child, so single() sees the
        // whole list. Exactly one row may start with Lecture.
        assertTrue(waitFor { tags.adapter!!.itemCount > 0 && tags.childCount == tags.adapter!!.itemCount })
        (0 until tags.childCount).map { tags.getChildAt(it).findViewById<TextView>(R.id.tvValue) }
            .single { it.text.startsWith("Lecture") }.performClick()
        assertEquals("Lecture", dialog.findViewById<TextView>(R.id.tvTag).text)
        dialog.findViewById<View>(R.id.tvSave).performClick()

        // Saving opens the success screen. Its path extra is the take renamed to Interview.m4a in
        // the root folder, and the recorder's own file is gone.
        val success = Host.next(RecordHost.screens.last())!!
        RecordHost.track(success)
        val saved = File(FileUtils.rootFolder(app), "Interview.m4a")
        assertEquals(saved.path, success.get().intent.getStringExtra("path"))
        assertTrue(saved.exists())
        assertFalse(File(mic.outputPath).exists())
        // The test waits for the saved path's row until its tag reads Lecture, then checks the
        // service is gone and the screen finishing.
        assertTrue(waitFor { runBlocking { repository.getFileAudio(saved.path).first() }?.tag == "Lecture" })
        assertTrue(RecordHost.service == null && a.isFinishing)
    }

    @Test
    fun microphoneRefusedThenGranted() {
        // RecordHost.prepare gets an empty spread here, and the screen is expected to request
        // RECORD_AUDIO on opening.
        RecordHost.prepare(*emptyArray())
        val a = RecordHost.openRecorder()
        val screen = RecordHost.screens.last()
        // The system's answer to the request
        fun answer(result: Int) = shadowOf(a).lastRequestedPermission.let {
            assertEquals(listOf(Manifest.permission.RECORD_AUDIO), it.requestedPermissions.toList())
            val data = Intent().putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", it.requestedPermissions)
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", intArrayOf(result))
            ReflectionHelpers.callInstanceMethod<Unit>(Activity::class.java, a, "dispatchRequestPermissionsResult",
                ClassParameter.from(Int::class.java, it.requestCode), ClassParameter.from(Intent::class.java, data))
        }
        // The first request object is kept, so the check below can show the sheet's button issues
        // a new request.
        val first = shadowOf(a).lastRequestedPermission
        answer(PackageManager.PERMISSION_DENIED)
        // Refused once: the microphone sheet asks again
        val grand = a.sheet<DialogPermissionGrand>()
        assertEquals(View.VISIBLE, grand.binding!!.viewMicro.visibility)
        grand.binding!!.grandPermission.performClick()
        assertNotSame(first, shadowOf(a).lastRequestedPermission)
        answer(PackageManager.PERMISSION_DENIED)
        // Refused again: the denied sheet sends to the app's settings
        val denied = a.sheet<DialogPermissionDenied>()
        denied.binding!!.grandPermission.performClick()
        // The denied sheet starts the app details settings screen for a result.
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(a).nextStartedActivityForResult.intent.action)

        // Granted there: back on the screen the sheet closes, and recording starts
        screen.pause().stop()
        // The grant happens while the screen is stopped, as on return from settings. On resume the
        // denied sheet must close by itself.
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO)
        screen.restart().start().resume()
        assertTrue(waitFor { denied.view == null })
        startRecording(a)
        assertEquals("RECORDING", a.state())
    }

    @Test
    fun folderAndDatabaseKeptInStep() {
        RecordHost.prepare()
        // A recording only the media store knows of, and a row whose file is gone
        val kept = MediaStoreHost.record("Kept.m4a", 1)
        runBlocking { repository.insertFileAudio(FileAudioModel(0, "/gone/Lost.m4a", "Work")) }

        RecordHost.openRecorder()
        val none = app.getString(R.string.tag_none)
        // Opening the recorder brings the database in line with the folder: the Lost row goes,
        // Kept.m4a is added with tag_none, and nothing else remains.
        assertTrue(waitFor { runBlocking { repository.getAllFileAudio().first() }.map { it.path to it.tag } == listOf(kept.path to none) })
        val defaults = listOf(none, app.getString(R.string.tag_conversation), app.getString(R.string.tag_meeting),
            app.getString(R.string.tag_important), "Working")
        // Tags with ids up to 5 are the defaults, in this order. Four come from resources and the
        // fifth is the literal Working.
        assertEquals(defaults, runBlocking { repository.getAllTags() }.filter { it.id <= 5 }.map { it.tag })
    }

    @Test
    fun samplingRateFromSettingsReachesTheRecorder() {
        RecordHost.prepare()
        val home = Host.start(Intent(app, HomeActivity::class.java))
        (home.get() as HomeActivity).binding.btnSetting.performClick()
        val settings = RecordHost.track(Host.next(home)!!) as SettingActivity
        settings.binding.btnSamplingRate.performClick()
        // The binding is read through a lambda because the fragment exists before its views. Seven
        // sampling rows are expected.
        val sheet = { settings.supportFragmentManager.fragments.filterIsInstance<DialogSamplingRate>().singleOrNull()?.binding }
        assertTrue(waitFor { sheet() != null })
        val rates = sheet()!!.rlSampling
        assertTrue(waitFor { rates.childCount == 7 })
        (0 until 7).map(rates::getChildAt).single { it.findViewById<TextView>(R.id.tvName).text == "16kHz (Medium)" }.performClick()
        assertEquals("16kHz (Medium)", settings.binding.tvSamplingValue.text)

        val a = RecordHost.openRecorder()
        startRecording(a)
        // The choice made in settings reaches the recorder as 16000 Hz.
        assertEquals(16000, mic.audioSamplingRate)
    }

    @Test
    fun recorderFailuresLeaveTheTakeWorking() {
        RecordHost.prepare()
        val a = RecordHost.openRecorder()
        startRecording(a)
        // A failing level read shows as zero, and the meter goes on
        Microphone.level = 500
        assertTrue(waitFor { 500 in a.levels() })
        Microphone.level = null
        // Only the last amplitude is checked after null and after 800, since older entries still
        // hold 500.
        assertTrue(waitFor { a.levels().last() == 0 })
        Microphone.level = 800
        assertTrue(waitFor { a.levels().last() == 800 })

        // A new start stops the earlier recorder and keeps the new one under control
        val first = mic
        // A second START_RECORDING command for the same path, with start id 2, goes straight to
        // the running service.
        val again = Intent(app, RecordService::class.java).setAction("START_RECORDING").putExtra("fullpath", a.fileSave!!.path)
        RecordHost.service!!.withIntent(again).startCommand(0, 2)
        // The first recorder must be released. The screen's record tap then pauses the new one, so
        // the screen still treated the take as recording.
        assertTrue(waitFor { first.state == STATE_RELEASED })
        a.binding.btnRecord.performClick()
        assertTrue(waitFor { mic !== first && mic.paused })
        // and the notification still controls it
        notificationView(R.id.ivVoice).performClick()
        // The new recorder answers the notification's ivVoice too.
        assertTrue(waitFor { !mic.paused })
    }
}
